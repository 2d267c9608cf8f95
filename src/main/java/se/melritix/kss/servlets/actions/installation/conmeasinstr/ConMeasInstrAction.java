/*
 * Struts dispatch action that edits the meter, counter, clock, transformer, installation and
 * meter-reading data of a case. Each public method reads request parameters, calls
 * ConMeasInstrServicesDelegate, and forwards either to the screen named by getForward or to
 * globalErrorPage. A numeric timestamp id drives what the screen shows: loadMainView maps it to an
 * include JSP by reflecting on the tspNNN fields, and switchTimestamp runs the matching private
 * loaders, which put composites into request attributes for the JSP. Save actions build beans with
 * the populate helpers, save through the delegate, then reload with the private loadCase and rerun
 * both lookups.
 */
package se.melritix.kss.servlets.actions.installation.conmeasinstr;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.ConMeasInstrServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeInstallation;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;

/**
 * Public methods with the Struts (mapping, form, request, response) signature are the request
 * entry points. Every field declared here is a static final constant, so all working state lives
 * in the request or the HTTP session: the session holds the service delegate and the confirmMap
 * that saveAll and activateAndEnd build up over several posts.
 */
public class ConMeasInstrAction extends FocusBaseAction
{


    private static final String COMP_ATTRIB_NAME = "compositeEQIVO";

    //Compositer som används som requestparameter till jspn
    private static final String EQUIPMENT_COMP_ATTRIB_NAME = "compositeEQVO";
    private static final String NEW_EQUIPMENT_COMP_ATTRIB_NAME = "compositeNEQVO";
    private static final String FUNCTION_COMP_ATTRIB_NAME = "compositeFVO";
    private static final String NEW_FUNCTION_COMP_ATTRIB_NAME = "compositeNFVO";

    private static final String EQUIPMENT_COLLECTION_ATTRIB_NAME = "equipmentColl";
    private static final String DEBIT_CONSTANT_COMP_ATTRIB_NAME = "debitConstantComp";

    private static final String LOCK_CASE_DATE = "lockCaseDate";


    //FORWARD
    public static final int KOPPLA_MATARE = 20;
    /**
     * Like KOPPLA_MATARE above, each of these ints is a timestamp id that arrives as the
     * timestampId request parameter. switchTimestamp matches them as case labels, and the same
     * digits complete the tspNNN field name that loadMainView resolves. Adding a new id therefore
     * needs both a case in switchTimestamp and a matching tsp field; otherwise switchTimestamp
     * throws LogicException.
     */
    public static final int KOPPLA_BORT_MATARE = 201;
    public static final int BYT_MATARE = 202;
    public static final int BYT_TARIFF = 203;
    public static final int BYT_MATARFUNKTION = 204;
    public static final int BYT_URFUNKTION = 205;
    public static final int BYT_AVR_METOD = 206;
    public static final int BYT_SAKRING = 208;
    public static final int KOPPLA_UR = 209;
    public static final int BYT_UR = 210;
    public static final int BYT_DEB_KONSTANT = 211;
    public static final int SPANNINGTRAFOSATS = 212;
    public static final int STROMTRAFOSATS = 213;
    public static final int KOPPLA_BORT_UR = 221;
    public static final int BYT_KAPACITET = 222;
    public static final int BYT_AVL_INTERVALL = 223;
    public static final int BYT_MATPUNKTSBET = 224;
    public static final int NY_STALLNING = 225;
    public static final int BYT_FORBR_MONSTER = 226;
    public static final int BYT_MATMETOD = 227;
    public static final int BYT_MATARTAVLA = 228;
    public static final int BYT_MATARPLACERING = 229;
    public static final int BYT_GANGA = 230;
    public static final int BYT_AVL_SATT = 231;
    public static final int BYT_FASTAL = 240;
    public static final int BYT_SJALVAVLAST = 234;
    public static final int BYT_ANL_ADRESS = 235;
    public static final int BYT_MATAR_ADRESS = 236;
    /**
     * The ids from 997 to 999 only show data. switchTimestamp loads nothing for AVSTUTAT_ARENDE,
     * the case overview for ARENDEOVERSIKT and the installation's current instruments for
     * ANLAGGNINGOVERSIKT.
     */
    public static final int AVSTUTAT_ARENDE = 997;
    public static final int ARENDEOVERSIKT = 999;
    public static final int ANLAGGNINGOVERSIKT = 998;



    //Jsp, looked up by name "tsp" + timestamp id in loadMainView
    private static final String tsp20 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_new_meter_include.jsp";
    /**
     * These fields are read only by reflection, so their names are part of the lookup: renaming or
     * deleting one makes loadMainView fall back to tsp998 without any error. Several ids share one
     * include JSP, such as the installation include, and the JSP then tells the ids apart through
     * the timestamp request attribute.
     */
    private static final String tsp201 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_end_meter_include.jsp";
    private static final String tsp202 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_change_meter_include.jsp";
    private static final String tsp203 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp204 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_modify_meter_include.jsp";
    private static final String tsp205 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_modify_clock_include.jsp";
    private static final String tsp206 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp208 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp209 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_new_clock_include.jsp";
    private static final String tsp210 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_change_clock_include.jsp";
    private static final String tsp211 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_modify_counter_include.jsp";
    private static final String tsp212 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_voltagetransfset_include.jsp";
    private static final String tsp213 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_currenttransfset_include.jsp";
    private static final String tsp221 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_end_clock_include.jsp";
    private static final String tsp222 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_modify_meter_include.jsp";
    private static final String tsp223 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp224 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_modify_counter_include.jsp";
    private static final String tsp225 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_meter_reading_include.jsp";
    private static final String tsp226 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_modify_counter_include.jsp";
    private static final String tsp227 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp228 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp229 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp230 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp231 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp240 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";

    private static final String tsp234 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp235 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp236 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    /**
     * Ids 338, 340 and 343 have a JSP field and a literal case label in switchTimestamp but no
     * named int constant.
     */
    private static final String tsp338 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp340 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";
    private static final String tsp343 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_installation_include.jsp";

    /**
     * tsp998 does double duty: it is the view for ANLAGGNINGOVERSIKT and also what loadMainView
     * returns for any id that has no tsp field, e.g. timestampId "500".
     */
    private static final String tsp999 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_overview_include.jsp";
    private static final String tsp998 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_overview_present_include.jsp";
    private static final String tsp997 = "/jsp/kss/installation/conmeasinstr/conmeasinstr_message_include.jsp";


    /**
     * Generic entry point. When timestampId is given, it loads the case, picks the view and loads
     * that timestamp's data, in that order, because switchTimestamp needs the composite returned
     * by the private loadCase. Otherwise it forwards straight to the forward named by
     * dispatchPage, without loading anything.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        ActionForward dispPage = null;
        String timestampId = null;
        CompositeCaseVO caseVO = null;

        try
        {
            // An empty timestampId counts as absent, so the request falls through to the
            // dispatchPage check instead of failing in Integer.parseInt inside switchTimestamp.
            if (request.getParameter("timestampId") != null && !request.getParameter("timestampId").equals(""))
            {
                timestampId = request.getParameter("timestampId");
                request.setAttribute("timestamp",timestampId);
                //Spara ärendet
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request,caseVO);
                dispPage = mapping.findForward(getForward(request));
            }else if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")){
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }

            // A null forward happens when neither parameter is set, or when dispatchPage names a
            // forward that does not exist. The wrapped message puts both the name and the lookup
            // result in front of the user.
            if(dispPage != null)
            {
                return dispPage;
            }else{
                //Ej kontrollerad Exception
                ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i ConMeasInstrAction, kunde inte visa sida (dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+")", "Oväntat fel", getClass().getName() + "dispatch()", "KSS");
                request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                return (mapping.findForward("globalErrorPage"));
            }
        }catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(ApplicationException appe)
        {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden Koppla mätutrustning skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".dispatch()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Resolves the include JSP for a timestamp id by reading the static field named tsp plus the
     * id. For example, "202" reads tsp202, the change-meter include, and "999" reads tsp999. The
     * id is used as text, so "0202" finds no field and gets the fallback.
     */
    private String loadMainView(String timestampId) throws IllegalAccessException
    {
        Field f = null;
        try
        {
            // A missing field is expected for ids without a view and is not an error: f stays null
            // and the fallback below applies.
            f = this.getClass().getDeclaredField("tsp"+timestampId);
        } catch (NoSuchFieldException nsfe) { }

        // The fields are static, so Field.get takes null as the instance. Because they are
        // private, the lookup works only through getDeclaredField on this class itself.
        String tspStr = f != null ? (String)f.get(null) : tsp998;

        return tspStr;
    }

    /**
     * Loads into request attributes the present state and the case's pending state that the view
     * for this timestamp needs. Each loader writes its own attribute name, and some branches chain
     * results: a returned meter number or clock id is placed on caseVO so that the next loader
     * queries that meter or clock.
     */
    private void switchTimestamp(String timestampId,HttpServletRequest request, CompositeCaseVO caseVO) throws Exception
    {
        String meterNo = null;
        String clockId = null;

        request.setAttribute("timestamp",timestampId);

        //Switcha packa in rätt data
        switch(Integer.parseInt(timestampId))
        {
            case KOPPLA_MATARE:
                loadNotPresentCaseMeter(request,caseVO);
                break;
            case KOPPLA_BORT_MATARE:
                //Ladda ärendemätare
                loadPresentMeter(request,caseVO);
                loadEndedCaseMeter(request,caseVO);
                break;
            // The order matters here. loadPresentMeter runs first, using the meter number the case
            // already holds. loadEndedCaseMeter then yields the new meter number, which replaces
            // that number on caseVO so that loadCaseMeter fetches the case meter for the new
            // meter.
            case BYT_MATARE:
                //Ladda anläggningens nuvarande aktiva mätare
                loadPresentMeter(request,caseVO);

                //Ladda ärendemätaren med det nya mätarnumret
                meterNo = loadEndedCaseMeter(request,caseVO);
                caseVO.getCaseMeterBeanData().setMeterNo(meterNo);
                loadCaseMeter(request,caseVO);
                break;          
            // Although default is written in the middle, Java uses it only when no other label
            // matches. The case labels below it are still reached directly.
            default:
                throw new LogicException("Tidsläge med nr:"+timestampId+" kan ej behandlas i Koppla mätutrustning!");
            
            case BYT_TARIFF:
            case BYT_AVR_METOD:
            case BYT_SAKRING:
                loadPresentInstallation(request,caseVO);
                loadCaseInstallation(request,caseVO);
                break;
            case BYT_MATARFUNKTION:
            case BYT_DEB_KONSTANT:
                loadPresentMeter(request,caseVO);
                loadPresentCaseMeter(request,caseVO);
                break;
            // A fresh CaseClockBeanData replaces any clock data the case composite held, and it
            // carries only the installation's current clock id. loadCaseClock then looks up the
            // case's record for that clock. When the installation has no clock, the id passed on
            // is null.
            case BYT_URFUNKTION:
                //Ladda anläggningens nuvarande aktiva mätare 
                clockId = loadPresentInstallationInstruments(request,caseVO);

                //Ladda ärendetidkopplingen med samma id, för att kunna ändra
                caseVO.setCaseClockBeanData(new CaseClockBeanData());
                caseVO.getCaseClockBeanData().setClockId(clockId);
                loadCaseClock(request,caseVO);
                break;
            // Each of these ids edits installation-level data, so they all load the installation's
            // present data and the case's pending installation data through the same two loaders.
            case BYT_MATARTAVLA:
            case BYT_ANL_ADRESS:
            case BYT_GANGA:
            case BYT_MATARPLACERING:
            case BYT_MATMETOD:
            case BYT_FASTAL:
            case BYT_AVL_SATT:
            case BYT_AVL_INTERVALL:
            case BYT_SJALVAVLAST:
            case BYT_MATAR_ADRESS:
            case 338:
            case 340:
            case 343:
                loadPresentInstallation(request,caseVO);
                loadCaseInstallation(request,caseVO);
                break;
            case AVSTUTAT_ARENDE:
                break;
            case ARENDEOVERSIKT:
                loadCaseOverview(request,caseVO);
                break;
            case ANLAGGNINGOVERSIKT:
                loadPresentInstallationInstruments(request,caseVO);
                break;

            // Only the ended case clock is loaded here, because removing a clock creates no new
            // case meter or case clock to edit.
            case KOPPLA_BORT_UR:
                //Ladda anläggningens nuvarande aktiva mätare 
                loadPresentInstallationInstruments(request,caseVO);

                //Ladda ärendetidkopplingen
                loadEndedCaseClock(request,caseVO);
                //Ladda inte mätaren det finns ingen ärendemätare för borttagen klocka
                break;
            case BYT_FORBR_MONSTER:
            case BYT_KAPACITET:
                //Ladda anläggningens nuvarande aktiva mätare 
                loadPresentMeter(request,caseVO);

                //Ladda ärendemätaren
                loadPresentCaseMeter(request,caseVO);
                break;

            case BYT_MATPUNKTSBET:
                //Ladda anläggningens nuvarande aktiva mätare 
                loadPresentMeter(request,caseVO);

                //Ladda ärendemätaren
                loadPresentCaseMeter(request,caseVO);
                break;
            // A new reading loads the current meter together with the case's pending meter
            // readings, which populateCaseMeterReading later collects back from the form.
            case NY_STALLNING:
                //Ladda anläggningens nuvarande aktiva mätare 
                loadPresentMeter(request,caseVO);

                //Ladda ärendeavläsning
                loadPresentCaseMeterReading(request,caseVO);
                break;

            // loadCaseMeter uses the meter number carried by the case's own meter bean, since
            // nothing in this branch replaces it.
            case KOPPLA_UR:
                //Ladda anläggningens nuvarande aktiva mätare 
                loadPresentInstallationInstruments(request,caseVO);
                loadCaseInstallation(request,caseVO);
                loadCaseMeter(request,caseVO);
                break;
            // Changing a clock mirrors BYT_MATARE: the ended case clock yields the new clock id
            // (empty when no ended clock exists), and a fresh clock bean carrying that id drives
            // loadCaseClock.
            case BYT_UR:
                //Ladda anläggningens nuvarande aktiva mätare 
                loadPresentInstallationInstruments(request,caseVO);

                //Ladda ärendetidkopplingen med det nya klockid
                clockId = loadEndedCaseClock(request,caseVO);
                caseVO.setCaseClockBeanData(new CaseClockBeanData());
                caseVO.getCaseClockBeanData().setClockId(clockId);
                loadCaseClock(request,caseVO);
                break;
            // The voltage-transformer and current-transformer ids run the same two loaders. Only
            // the include JSP differs, and loadCaseTransf supplies the caseTransfComposite that
            // the add and load-new transformer actions later extend.
            case SPANNINGTRAFOSATS:
                //Ladda anläggningens nuvarande trafo
                loadPresentTransf(request,caseVO);
                //Ladda ärendetraf
                loadCaseTransf(request,caseVO);
                break;
            case STROMTRAFOSATS:
                //Ladda anläggningens nuvarande trafo
                loadPresentTransf(request,caseVO);
                //Ladda ärendetraf
                loadCaseTransf(request,caseVO);
                break;
        }
    }

    //**************************************** loadCase ****************************************
    public ActionForward loadCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // Opens a case by caseId and always shows the case overview, id 999. It calls
        // delegate.loadCase directly instead of the private loadCase, so no executionDate is saved
        // and no header attribute is set.
        String caseId = null;
        ConMeasInstrServicesDelegate delegate = null;
        CompositeCaseVO caseVO = null;
        HttpSession session = null;

        try
        {
            caseId = request.getParameter("caseId").trim();

            if (caseId != null && !caseId.equals(""))
            {
                delegate = getConMeasInstrDelegateFromSession(request);
                caseVO = delegate.loadCase(caseId);

                session = request.getSession(true);
                // Clearing confirmMap here means confirmations given for an earlier save attempt,
                // such as forceTariffChange, cannot carry over to the case being opened.
                if(session.getAttribute("confirmMap") != null)
                {
                    session.removeAttribute("confirmMap");
                }


                request.setAttribute("caseComposite",caseVO);
                // The view and the data are fixed to ARENDEOVERSIKT whatever timestampId the
                // request carries, so opening a case always lands on its overview.
                request.setAttribute("MAIN_VIEW",loadMainView(String.valueOf(ConMeasInstrAction.ARENDEOVERSIKT)));
                switchTimestamp(String.valueOf(ConMeasInstrAction.ARENDEOVERSIKT),request,caseVO);
            }
            // With a blank caseId nothing is loaded, and the screen is shown without a
            // caseComposite attribute.
            return (mapping.findForward(getForward(request)));
        }catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(ApplicationException appe)
        {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".searchCase()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** searchCase ****************************************
    public ActionForward searchCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // Works like the public loadCase but first resolves which case to open through the
        // delegate's subcases of the typed id. It may open the parent case instead, or send the
        // user to a chooser page.
        String caseId = null;
        ConMeasInstrServicesDelegate delegate = null;
        CompositeCaseVO caseVO = null;
        HttpSession session = null;
        CaseBeanData caseData = null;

        try
        {
            caseId = request.getParameter("caseId").trim();

            if (caseId != null && !caseId.equals(""))
            {
                delegate = getConMeasInstrDelegateFromSession(request);

                //Check if subcase is an installation change case.
                Collection subCaseColl = delegate.loadSubCases(caseId);
                // With more than one subcase, only the first returned one decides. If its group id
                // is not "6", or its type id is "155" or "63", the list is forwarded to
                // chooseCase; otherwise the parent case opens. Example: first subcase group "6",
                // type "40" gives its parent id.
                if(subCaseColl!=null && subCaseColl.size()>1){
                    Iterator i = subCaseColl.iterator();
                    caseData = (CaseBeanData)i.next();

                    if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))
                     || caseData.getCaseTypeId().equals(String.valueOf(155))
                     || caseData.getCaseTypeId().equals("63"))
                    {
                        //Let user choose which case to open.
                        request.setAttribute("caseList",subCaseColl);
                        return mapping.findForward("chooseCase");
                    }else {
                        caseId = caseData.getParentCaseId();
                    }
                }else if (subCaseColl!=null && subCaseColl.size()==1){

                    // With exactly one subcase the test is the same rule inverted: group "6" with
                    // a type id other than "155" and "63" opens the parent case, and any other
                    // subcase opens itself by its own case id.
                    Iterator i = subCaseColl.iterator();
                    caseData = (CaseBeanData)i.next();
                    if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))
                     && !caseData.getCaseTypeId().equals(String.valueOf(155))
                     && !caseData.getCaseTypeId().equals("63"))
                    {
                        caseId = caseData.getParentCaseId();
                    }else {
                        caseId = caseData.getCaseId();
                    }

                }


                // When the delegate returns null or an empty collection, caseId keeps the value
                // typed by the user.
                caseVO = delegate.loadCase(caseId);

                session = request.getSession(true);
                if(session.getAttribute("confirmMap") != null)
                {
                    session.removeAttribute("confirmMap");
                }

                request.setAttribute("caseComposite",caseVO);
                request.setAttribute("MAIN_VIEW",loadMainView(String.valueOf(ConMeasInstrAction.ARENDEOVERSIKT)));
                switchTimestamp(String.valueOf(ConMeasInstrAction.ARENDEOVERSIKT),request,caseVO);
            }
            return (mapping.findForward(getForward(request)));
        }catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(ApplicationException appe)
        {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".searchCase()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** searchInstallation ****************************************
    public ActionForward searchInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // Looks up installations by installation id, network and measurand name. If exactly one
        // matches, it shows that installation's current instruments without loading any case.
        ConMeasInstrServicesDelegate delegate = null;

        String measurandName = null;
        Vector foundInstallations = null;

        String installationId = null;
        String network = null;
        CompositeCaseVO caseVO = null;


        try
        {
            delegate = getConMeasInstrDelegateFromSession(request);

            // Missing parameters become empty strings, so the checks below and the delegate never
            // receive null from this method.
            installationId = request.getParameter("installationIdSearch") != null ? request.getParameter("installationIdSearch").trim() : "";
            network = request.getParameter("networkSearch") != null ? request.getParameter("networkSearch").trim() : "";
            measurandName = request.getParameter("measurandNameSearch") != null ? request.getParameter("measurandNameSearch").trim() : "";

            // At least one of installation id and measurand name is required, while network alone
            // is not enough. Example: only networkSearch given raises this ParameterException.
            if ((installationId == null || installationId.equals("")) && (measurandName == null || measurandName.equals(""))){
                    throw new ParameterException("Anläggningsid eller Mätp.bet. måste anges vid sökning!");
            }

            //Get all the installations with the matching installationid and/or measurandname and/or network
            foundInstallations = delegate.findInstallations(installationId, network, measurandName);

            // No match raises a ParameterException whose message echoes all three search values.
            if (foundInstallations == null || foundInstallations.isEmpty()) {
                throw new ParameterException("Det finns ingen anläggning med Anläggningsid ("+installationId+") Områdesid ("+network+") Mätplatsbetäckning("+measurandName+").");
            }
            else if (foundInstallations != null && foundInstallations.size() > 1) {
                //Let user choose which installation to open.
                request.setAttribute("installationList",foundInstallations);
                // doMethod and doAction tell the chooser page which action and method to call back
                // with the installation the user picks.
                request.setAttribute("doMethod","searchInstallation" );
                request.setAttribute("doAction", "conmeasinstr");
                return mapping.findForward("chooseInstallation");
            }

            //Fill the composite with the latest installation and the concurrent instruments.
            InstallationBeanData installation = (InstallationBeanData) foundInstallations.get(0);

            // The composite here is built by hand and holds only a CaseBeanData with the
            // installation id and network, which is exactly what
            // loadPresentInstallationInstruments reads. It has no case id, so loaders that need a
            // case would get null.
            caseVO = new CompositeCaseVO();
            caseVO.setCaseBeanData(new CaseBeanData());
            caseVO.getCaseBeanData().setIInstallationId(installation.getIInstallationId());
            caseVO.getCaseBeanData().setINetwork(installation.getINetwork());

            //POPULATE compisite BEAN from INSTALLATION
            loadPresentInstallationInstruments(request,caseVO);

            //Put the composite in request.
            request.setAttribute("caseComposite",caseVO);

            //Dispatch to KOPPLA MÄTUTRUSTNING.
            return mapping.findForward(getForward(request));

        }catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(ApplicationException appe)
        {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));
        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".searchInstallation()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** loadInstallation ****************************************
    private String loadPresentInstallationInstruments(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Loads the installation's current instruments for the installation id and network on the
        // case bean, and publishes them as presentInstallationComposite. It returns the
        // installation clock's id, or null when the installation has no clock bean;
        // switchTimestamp uses that value to choose which case clock to load.
        String clockId = null;
        CompositeInstallation comp = null;
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        //INSTALLATION
        String installationId = caseVO.getCaseBeanData().getIInstallationId();
        String network = caseVO.getCaseBeanData().getINetwork();

        comp = delegate.loadPresentInstallationInstruments(installationId,network);

        //INSTALLATION CLOCK
        if(comp.getInstClockBean() != null)
            clockId = comp.getInstClockBean().getIclClockId();


        // The same attribute name is written by loadPresentInstallation, so when both run for one
        // request, the later call decides what the JSP sees.
        request.setAttribute("presentInstallationComposite",comp);

        return clockId;
    }

    //**************************************** loadPresentInstallation ****************************************
    private void loadPresentInstallation(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Sets hasContract for the view, then publishes the installation's present data as
        // presentInstallationComposite.
        InstallationServicesDelegate installationDelegate = null;
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        //INSTALLATION
        String installationId = caseVO.getCaseBeanData().getIInstallationId();
        String network = caseVO.getCaseBeanData().getINetwork();

        //Instansiera en installation delegate
        try
        {
            // The installation delegate is created on each call rather than cached in the session
            // the way the ConMeasInstr delegate is.
            installationDelegate  = (InstallationServicesDelegate)getDelegate(InstallationServicesDelegate.class,request,null);
            //Försök hämta senaste gällande kontrakt på denna anläggning
            ContractVO latestContract = installationDelegate.getLatestContract(installationId,network);

            // A contract counts as current when its end date is null or empty. Example: a latest
            // contract ending on a set date gives "N", and one with an empty end date gives "Y".
            if(latestContract!=null && (latestContract.getEndDate() == null || latestContract.getEndDate().equals("")))
            {
                request.setAttribute("hasContract","Y");
            }else
            {
                request.setAttribute("hasContract","N");
            }
        }catch(ObjectNotFoundException onfe)
        {
            // No contract found in storage is treated the same as having no current contract.
            request.setAttribute("hasContract","N");
        }

        request.setAttribute("presentInstallationComposite",delegate.loadPresentInstallation(installationId,network));
    }

    //**************************************** loadCaseInstallation ****************************************

    private void loadCaseInstallation(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Publishes the case's pending installation data, looked up by case id, as
        // caseInstallationComposite.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        request.setAttribute("caseInstallationComposite",delegate.loadCaseInstallation(caseVO.getCaseBeanData().getCaseId()));
    }

    //**************************************** loadCaseOverview ****************************************

    private void loadCaseOverview(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Publishes the overview of the whole case, looked up by case id, as caseOverviewComposite
        // for the 999 view.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        request.setAttribute("caseOverviewComposite",delegate.loadCaseOverview(caseVO.getCaseBeanData().getCaseId()));
    }

    //**************************************** loadPresentMeter ****************************************
    private void loadPresentMeter(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Loads the installation's current meter for the meter number the case meter bean holds,
        // as it stood on a reference date. It requires caseVO to carry a case meter bean.
        String startDate = null;

        //INSTALLATION
        String installationId = caseVO.getCaseBeanData().getIInstallationId();
        String network = caseVO.getCaseBeanData().getINetwork();

        //METER
        String meterNo = caseVO.getCaseMeterBeanData().getMeterNo();

        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        // The reference date is the case's timestamp end date, which the private loadCase fills
        // from the timestamp map. When that date is empty, for example after a plain
        // delegate.loadCase, today's date is used instead.
        if(caseVO.getTimestampEndDate() != null && !caseVO.getTimestampEndDate().equals(""))
        {
            startDate = caseVO.getTimestampEndDate();
        }else{
            startDate = KSSUtil.getCurrentDateAsString();
        }

        request.setAttribute("presentMeterComposite",delegate.loadPresentMeter(installationId,network,meterNo,startDate));
    }

    //**************************************** loadPresentTransf ****************************************
    private void loadPresentTransf(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Unlike loadPresentMeter, transformers are always loaded as of today, whatever end date
        // the case carries.
        String startDate = null;

        startDate = KSSUtil.getCurrentDateAsString();

        //INSTALLATION
        String installationId = caseVO.getCaseBeanData().getIInstallationId();
        String network = caseVO.getCaseBeanData().getINetwork();

        //METER
        String meterNo = caseVO.getCaseMeterBeanData().getMeterNo();

        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        request.setAttribute("presentTransfComposite",delegate.loadPresentTransf(installationId,network,meterNo,startDate));
    }

    //**************************************** loadPresentCaseMeter ****************************************
    private void loadPresentCaseMeter(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Reassigning the parameter only changes the local reference. The caller's composite is
        // left untouched, and the result reaches the view only through caseMeterComposite.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        caseVO = delegate.loadPresentCaseMeter(caseVO.getCaseBeanData().getCaseId());

        request.setAttribute("caseMeterComposite",caseVO);
    }

    //**************************************** loadPresentCaseMeterReading ****************************************
    private void loadPresentCaseMeterReading(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // As in loadPresentCaseMeter, the delegate's result replaces only the local reference. The
        // view reads it as caseMeterReadingComposite.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        caseVO = delegate.loadPresentCaseMeterReading(caseVO.getCaseBeanData().getCaseId());

        request.setAttribute("caseMeterReadingComposite",caseVO);
    }

    //**************************************** loadEndedCaseMeter ****************************************
    private String loadEndedCaseMeter(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Loads the case meter record for the case and publishes it as presentCaseMeterComposite.
        // It returns that record's new meter number, which BYT_MATARE uses to find the replacement
        // meter.
        String meterNo = null;

        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        caseVO = delegate.loadPresentCaseMeter(caseVO.getCaseBeanData().getCaseId());

        // The returned value is the new meter number, not the meter being ended.
        meterNo = caseVO.getCaseMeterBeanData().getNewMeterNo();

        request.setAttribute("presentCaseMeterComposite",caseVO);

        return meterNo;
    }

    //**************************************** loadEndedCaseClock ****************************************
    private String loadEndedCaseClock(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Loads the case's ended-clock record and returns its new clock id. This works even when
        // the case has no such record.
        String clockId = null;
        CaseClockBeanData ccData = null;

        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        ccData = delegate.loadEndedCaseClock(caseVO.getCaseBeanData().getCaseId());

        // A null record yields an empty id, and presentCaseClockBean is set to null, which the
        // view must tolerate.
        clockId = ccData != null ? ccData.getNewClockId() : "" ;
        request.setAttribute("presentCaseClockBean",ccData);

        return clockId;
    }

    //**************************************** loadCaseClock ****************************************
    private void loadCaseClock(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Requires caseVO to carry a CaseClockBeanData; switchTimestamp creates one holding only
        // the clock id before each call.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
        CaseClockBeanData ccData = null;

        ccData = delegate.loadCaseClock(caseVO.getCaseBeanData().getCaseId(),caseVO.getCaseClockBeanData().getClockId());

        request.setAttribute("caseClockBean",ccData);
    }

    //**************************************** loadNotPresentCaseMeter ****************************************
    private void loadNotPresentCaseMeter(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Used for KOPPLA_MATARE: it publishes the case meter data for a meter not yet installed
        // as caseMeterComposite.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        caseVO = delegate.loadNotPresentCaseMeter(caseVO.getCaseBeanData().getCaseId());

        request.setAttribute("caseMeterComposite",caseVO);
    }

    //**************************************** changePresentMeter ****************************************
    public ActionForward changePresentMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Switches which present meter the case refers to, then reloads the case and shows the
        // timestamp's view. The reload goes through delegate.loadCase, so no header is set and
        // executionDate is not saved.
        String caseId = null;
        String meterNo = null;
        String timestampId = null;
        ConMeasInstrServicesDelegate delegate = null;
        CompositeCaseVO caseVO = null;

        try
        {
            delegate = getConMeasInstrDelegateFromSession(request);

            caseId = request.getParameter("caseId");
            timestampId = request.getParameter("timestampId");
            meterNo = request.getParameter("meterNo");

            // The change must run before the reload so that the reloaded composite and the loaders
            // reflect the new present meter.
            delegate.changePresentMeter(caseId,meterNo);

            caseVO = delegate.loadCase(caseId);

            request.setAttribute("caseComposite",caseVO);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request,caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            // On a constraint failure the screen is rebuilt as it was. Any error during the
            // rebuild is dropped so that the original exception is still shown.
            try
            {
                caseVO = delegate.loadCase(caseId);
                request.setAttribute("caseComposite",caseVO);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request,caseVO);
            }
            catch(Exception ee) {}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".changePresentMeter()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

        }


    }

    //**************************************** loadNewCaseMeter ****************************************
    public ActionForward loadNewCaseMeter(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Prepares a new case meter for the meterNo entered, keeping the other case data on
        // screen. Nothing is saved; the results only go to request attributes.
        String caseId = null;
        String meterNo = null;
        String timestampId = null;
        CompositeCaseVO caseVO = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseId = request.getParameter("caseId");
            timestampId = request.getParameter("timestampId");
            meterNo = request.getParameter("meterNo");

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request,caseVO);
            // The present counters are replaced by the values posted from the form, so that end
            // readings the user typed survive this reload. This happens only when switchTimestamp
            // published a presentCaseMeterComposite with a counter map, as for ids 201 and 202.
            if((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")!=null &&
               ((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")).getCaseCounterBeanMap()!=null)
            {
                ((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")).setCaseCounterBeanMap(populatePresentCounter(request));
            }

            request.setAttribute("timestamp",timestampId);
            // Set last on purpose: it overwrites any caseMeterComposite that switchTimestamp
            // published, so the view shows the newly chosen meter.
            request.setAttribute("caseMeterComposite",delegate.loadNewCaseMeter(caseId,meterNo));
            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            // The recovery path reloads the case and the view but does not rerun switchTimestamp,
            // so the loader attributes are missing when the screen is shown.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            }catch(Exception ee){}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".loadNewCaseMeter()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

        }
    }

    //**************************************** loadNewCaseClock ****************************************
    public ActionForward loadNewCaseClock(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Prepares the clock chosen in clClockId as the case's new clock and shows it on the
        // timestamp's view without saving.
        String caseId = null;
        String clockId = null;
        String timestampId = null;
        CompositeCaseVO caseVO = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseId = request.getParameter("caseId");
            timestampId = request.getParameter("timestampId");
            clockId = request.getParameter("clClockId");

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request,caseVO);
            request.setAttribute("timestamp",timestampId);
            // This overwrites the caseClockBean that switchTimestamp may have set for ids 205 and
            // 210.
            request.setAttribute("caseClockBean",delegate.loadNewCaseClock(caseId,clockId));
            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            }catch(Exception ee){}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".loadNewCaseMeter()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

        }
    }

    //**************************************** loadNewCaseCounter ****************************************
    public ActionForward loadNewCaseCounter(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Prepares new counters for the given meter and function and shows them without saving. It
        // keeps the meter fields and present end readings the user has typed so far.
        String caseId = null;
        String meterNo = null;
        String functionId = null;
        String timestampId = null;

        CompositeCaseVO caseVO = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseId = request.getParameter("caseId");
            timestampId = request.getParameter("timestampId");
            meterNo = request.getParameter("meterNo");
            functionId = request.getParameter("functionId");

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            request.setAttribute("timestamp",timestampId);
            // The delegate's composite has no meter bean of the user's edits, so the bean is
            // rebuilt from the posted fields. Without this, the meter data entered on screen would
            // be lost on this round trip.
            caseVO = delegate.loadNewCaseCounter(caseId,meterNo,functionId);
            caseVO.setCaseMeterBeanData(populateCaseMeter(request));
            if((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")!=null &&
               ((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")).getCaseCounterBeanMap()!=null)
            {
                ((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")).setCaseCounterBeanMap(populatePresentCounter(request));
            }
            request.setAttribute("caseMeterComposite",caseVO);
            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            try{
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            }catch(Exception ee){}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".loadNewCaseCounter()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

        }
    }

    //**************************************** loadNewCaseCurrentTransf ****************************************
    public ActionForward loadNewCaseCurrentTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Adds the current transformer from one form row to the case's list on screen, without
        // saving.
        String timestampId = null;
        String currentTransfNo = null;
        String currentTransfId = null;

        CompositeCaseVO caseVO = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            timestampId = request.getParameter("timestampId");
            currentTransfNo = request.getParameter("currentTransfNo");
            // currentTransfNo names the row, and the id is read from the row-suffixed parameter.
            // Example: currentTransfNo "2" reads currentTransfId2.
            currentTransfId = request.getParameter("currentTransfId"+currentTransfNo);

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);
            // Only timestamp ids 212 and 213 make switchTimestamp publish caseTransfComposite, so
            // this action requires one of those ids.
            caseVO = (CompositeCaseVO) request.getAttribute("caseTransfComposite");
            caseVO.getCaseCurrentTransfBeanVec().add(delegate.loadNewCaseCurrentTransf(currentTransfId));

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }catch(Exception ee){}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".loadNewCaseCurrentTransf()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

        }
    }

    //**************************************** loadNewCaseVoltageTransf ****************************************
    public ActionForward loadNewCaseVoltageTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Counterpart of loadNewCaseCurrentTransf for voltage transformers: voltageTransfNo "3"
        // reads voltageTransfId3, and the loaded bean is appended to the voltage list of
        // caseTransfComposite.
        String timestampId = null;
        String voltageTransfNo = null;
        String voltageTransfId = null;

        CompositeCaseVO caseVO = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            timestampId = request.getParameter("timestampId");
            voltageTransfNo = request.getParameter("voltageTransfNo");
            voltageTransfId = request.getParameter("voltageTransfId"+voltageTransfNo);

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);
            caseVO = (CompositeCaseVO) request.getAttribute("caseTransfComposite");
            caseVO.getCaseVoltageTransfBeanVec().add(delegate.loadNewCaseVoltageTransf(voltageTransfId));

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }catch(Exception ee){}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".loadNewCaseVoltageTransf()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

        }
    }

    //**************************************** addCaseCurrentTransf ****************************************
    public ActionForward addCaseCurrentTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Appends an empty current-transformer bean to caseTransfComposite so the view renders one
        // more blank row. Like the load-new actions, it depends on a timestamp id that loads
        // caseTransfComposite.
        String timestampId = null;
        CompositeCaseVO caseVO = null;

        try
        {
            timestampId = request.getParameter("timestampId");

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);
            caseVO = (CompositeCaseVO) request.getAttribute("caseTransfComposite");
            // The blank row exists only in this request. It is persisted only if the next save
            // posts it with a non-empty currentTransfId.
            caseVO.getCaseCurrentTransfBeanVec().add(new CaseCurrentTransfBeanData());

            request.setAttribute("timestamp",timestampId);
            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".addCaseCurrentTransf()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** addCaseVoltageTransf ****************************************
    public ActionForward addCaseVoltageTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ConstraintException,ApplicationException,Exception
    {
        // Voltage-transformer twin of addCaseCurrentTransf: an empty bean appended to the voltage
        // list gives one more blank row, and nothing is saved.
        String timestampId = null;
        CompositeCaseVO caseVO = null;

        try
        {
            timestampId = request.getParameter("timestampId");

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);
            caseVO = (CompositeCaseVO) request.getAttribute("caseTransfComposite");
            caseVO.getCaseVoltageTransfBeanVec().add(new CaseVoltageTransfBeanData());

            request.setAttribute("timestamp",timestampId);
            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".addCaseVoltageTransf()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** loadCaseMeter ****************************************
    private void loadCaseMeter(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // The lookup uses the case id and whatever meter number is on the caller's meter bean.
        // BYT_MATARE sets that number to the new meter before calling.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        caseVO = delegate.loadCaseMeter(caseVO.getCaseBeanData().getCaseId(),caseVO.getCaseMeterBeanData().getMeterNo());

        request.setAttribute("caseMeterComposite",caseVO);
    }

    //**************************************** loadCaseTransf ****************************************
    private void loadCaseTransf(HttpServletRequest request,CompositeCaseVO caseVO) throws ConstraintException,ApplicationException,Exception
    {
        // Publishes the case's pending transformer sets as caseTransfComposite. The add and
        // load-new transformer actions then append to the vectors of that composite.
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

        request.setAttribute("caseTransfComposite",delegate.loadCaseTransf(caseVO.getCaseBeanData().getCaseId()));
    }


    //**************************************** loadCase ****************************************
    private CompositeCaseVO loadCase(HttpServletRequest request, HttpServletResponse response) throws ConstraintException,ApplicationException,Exception
    {
        // Loads the case for the current request and publishes caseComposite and header. Before
        // loading, it stores executionDate on the case whenever the field holds a valid date, so
        // every reload path also keeps the date the user typed.
        String caseId = request.getParameter("caseId");
        String timestampId = request.getParameter("timestampId");
        String caseDate = !request.getParameter("executionDate").equals("") ? request.getParameter("executionDate") : null;
        ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);


        // A date that fails KSSUtil.formatDate is skipped without saving and without any message,
        // and the case then loads with its stored date.
        if(caseDate!=null ){
            try{
                caseDate = KSSUtil.formatDate(caseDate);
                delegate.saveCaseDate(caseId,caseDate);
            }catch(NotValidDateException nvde){}
        }


        CompositeCaseVO caseVO = delegate.loadCase(caseId);
        HashMap timeStampMap = caseVO.getTimestampMap();
        // The header is the name of the current timestamp from the case's timestamp map, or empty
        // when the map has no entry for this id.
        String header = timeStampMap.get(timestampId) != null ? ((TimeStampVO) timeStampMap.get(timestampId)).getTimeStampName(): "";
        // The map must hold an entry under key "25". Its date becomes the case's timestamp end
        // date, which loadPresentMeter uses as its reference date.
        caseVO.setTimestampEndDate(((TimeStampVO) timeStampMap.get("25")).getTimeStampDate());

        request.setAttribute("header",header);
        request.setAttribute("caseComposite",caseVO);

        return caseVO;
    }

    //**************************************** saveAll ****************************************
    public ActionForward saveAll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // Saves and closes the whole case. The save may be rejected by rules the user can confirm;
        // each confirmation posted is kept in the session confirmMap, so the next attempt sends
        // all the confirmations given so far, until the save succeeds.
        ConMeasInstrServicesDelegate delegate = null;
        HttpSession session = null;
        HashMap confirmMap = null;

        String caseId = null;
        String parentCaseId = null;
        String executionDate = null;
        String timestampId = null;
        String ignoreValidation = null;
        String forceTariffChange = null;
        String ignoreCurTransfDebitConstDiff = null;
        String ignoreClockFunctionDiff = null;
        String isMultiMeter = null;
        String ignoreMeterReading = null;
        String moveTrafos = null;
        String forceFCRecalc = null;
        CompositeCaseVO caseVO = null;

        try
        {
            delegate = getConMeasInstrDelegateFromSession(request);

            caseId = request.getParameter("caseId");
            parentCaseId = request.getParameter("parentCaseId");
            executionDate = request.getParameter("executionDate");
            timestampId = request.getParameter("timestampId");
            ignoreValidation = request.getParameter("ignoreValidation");
            forceTariffChange = request.getParameter("forceTariffChange");
            ignoreCurTransfDebitConstDiff = request.getParameter("ignoreCurTransfDebitConstDiff");
            ignoreClockFunctionDiff = request.getParameter("ignoreClockFunctionDiff");
            isMultiMeter = request.getParameter("isMultiMeter");
            ignoreMeterReading   = request.getParameter("ignoreMeterReading");
            moveTrafos = request.getParameter("moveTrafos");
            forceFCRecalc = request.getParameter("forceFCRecalc");

            // A missing execution date stops the save before the session or the delegate is
            // touched.
            if (executionDate == null || executionDate.equals("")){
                    throw new ParameterException("Utförtdatum saknas!");
            }
            executionDate = KSSUtil.formatDate(executionDate);

            // Check confirmMap.
            session = request.getSession(true);
            // The map is created once per session and reused across retries, so confirmations pile
            // up until the map is removed on success or when another case is opened.
            if(session.getAttribute("confirmMap") == null){
                confirmMap = new HashMap();
                session.setAttribute("confirmMap", confirmMap);
            }

            // Each flag is added only the first time its confirming value is posted;
            // ignoreValidation confirms with "S" and the others with "Y". All these parameters
            // must be posted, with an empty string when unset, because they are compared with
            // equals without a null check.
            confirmMap = (HashMap)session.getAttribute("confirmMap");

            //If the ignoreValidation parameter was sent from jsp add it to the confirmMap.
            if (confirmMap.get("ignoreValidation") == null && ignoreValidation.equals("S")) {
                confirmMap.put("ignoreValidation",ignoreValidation);
            }

            if (confirmMap.get("forceTariffChange") == null && forceTariffChange.equals("Y")) {
                confirmMap.put("forceTariffChange",forceTariffChange);
            }

            if (confirmMap.get("ignoreCurTransfDebitConstDiff") == null && ignoreCurTransfDebitConstDiff.equals("Y")) {
                confirmMap.put("ignoreCurTransfDebitConstDiff",ignoreCurTransfDebitConstDiff);
            }

            if (confirmMap.get("ignoreClockFunctionDiff") == null && ignoreClockFunctionDiff.equals("Y")) {
                confirmMap.put("ignoreClockFunctionDiff",ignoreClockFunctionDiff);
            }

            if (confirmMap.get("isMultiMeter") == null && isMultiMeter.equals("Y")) {
                confirmMap.put("isMultiMeter",isMultiMeter);
            }

            if (confirmMap.get("ignoreMeterReading") == null && ignoreMeterReading.equals("Y")) {
                confirmMap.put("ignoreMeterReading",ignoreMeterReading);
            }

            // Unlike the flags above, moveTrafos and forceFCRecalc are overwritten on every post
            // with any non-empty value, so the latest answer replaces an earlier one.
            if(!moveTrafos.equals("")){
                confirmMap.put("moveTrafos",moveTrafos);
            }

            if(!forceFCRecalc.equals("")){
                confirmMap.put("forceFCRecalc",forceFCRecalc);
            }

            //Save the case
            delegate.saveAll(caseId, executionDate, confirmMap);

            //Clean up
            session.removeAttribute("confirmMap");

            // The map is removed before the reload, so a later save of this case starts with no
            // confirmations.
            caseVO = loadCase(request,response);

            // The success view is set directly to the message include, the same path as tsp997,
            // instead of through loadMainView.
            request.setAttribute("message","Ärende nummer: "+parentCaseId+" är sparat och avslutat!");
            request.setAttribute("MAIN_VIEW","/jsp/kss/installation/conmeasinstr/conmeasinstr_message_include.jsp");

            // switchTimestamp still runs for the posted id, so the loader attributes are present
            // even though the message view is shown.
            switchTimestamp(timestampId,request,caseVO);

            return (mapping.findForward(getForward(request)));
        }catch (NotValidDateException nvde){

            //Load the case again.
            try
            {
                // The reload can run despite a bad date, because the private loadCase skips a date
                // that fails formatting. The raw exception is replaced by a ParameterException
                // about the date format.
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            //Save the exception in request.
            request.setAttribute("exception", new ParameterException("Datumformatet är felaktigt!"));
            return (mapping.findForward(getForward(request)));

        }catch(UnreasonableMeterReadingException umre)
        {
            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);

                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));

                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            // The first HashMap in the constraints becomes messageHash, and the loop returns right
            // after it, so any later entries are ignored.
            if (umre.getConstraints() != null && umre.getConstraints().size() > 0) {

                Vector v = umre.getConstraints();
                for (int i=0; i < v.size(); i++) {
                    if (v.elementAt(i) instanceof HashMap) {
                        HashMap h = (HashMap)v.elementAt(i);
                        request.setAttribute("messageHash",h);
                        // When the confirmCode is one of the listed codes, "1027" or "C1" to "C6"
                        // or "C11", no exception attribute is set and the view gets only
                        // messageHash. A missing, empty or other code also sets the exception.
                        if (h.get("confirmCode") == null
                            || h.get("confirmCode").equals("")
                            || !(h.get("confirmCode").equals("1027")
                                || h.get("confirmCode").equals("C1")
                                || h.get("confirmCode").equals("C2")
                                || h.get("confirmCode").equals("C3")
                                || h.get("confirmCode").equals("C4")
                                || h.get("confirmCode").equals("C5")
                                || h.get("confirmCode").equals("C6")
                                || h.get("confirmCode").equals("C11"))) {
                            request.setAttribute("exception", umre);
                        }
                        // The return inside the loop means that the exception attribute below is
                        // reached only when no constraint is a HashMap.
                        return (mapping.findForward(getForward(request)));
                    }
                }
            }

            //Save the exception in request.
            request.setAttribute("exception", umre);
            return (mapping.findForward(getForward(request)));
        }catch(LogicException le)
        {
            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            // LogicException gets the same handling as UnreasonableMeterReadingException: the
            // first HashMap constraint becomes messageHash, and the listed confirm codes suppress
            // the exception attribute.
            if (le.getConstraints() != null && le.getConstraints().size() > 0) {

                Vector v = le.getConstraints();
                for (int i=0; i < v.size(); i++) {
                    if (v.elementAt(i) instanceof HashMap) {
                        HashMap h = (HashMap)v.elementAt(i);
                        request.setAttribute("messageHash",h);
                        if (h.get("confirmCode") == null
                            || h.get("confirmCode").equals("")
                            || !(h.get("confirmCode").equals("1027")
                                || h.get("confirmCode").equals("C1")
                                || h.get("confirmCode").equals("C2")
                                || h.get("confirmCode").equals("C3")
                                || h.get("confirmCode").equals("C4")
                                || h.get("confirmCode").equals("C5")
                                || h.get("confirmCode").equals("C6")
                                || h.get("confirmCode").equals("C11"))) {
                            request.setAttribute("exception", le);
                        }
                        return (mapping.findForward(getForward(request)));
                    }
                }
            }

            //Save the exception in request.
            request.setAttribute("exception", le);
            return (mapping.findForward(getForward(request)));
        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                // Other constraint failures reload the screen and show the exception with no
                // messageHash.
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            //Save the exception in request.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(ApplicationException appe){

            // Application errors that are not constraint-related skip the reload and go straight
            // to the global error page.
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveAll()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));

        }
    }


    //**************************************** activateAndEnd ****************************************
    public ActionForward activateAndEnd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // Same confirm-and-retry flow as saveAll, with the same flag parameters and confirmMap
        // rules, but it calls delegate.activateAndEnd. On success it shows the timestamp's own
        // view instead of the saved message.
        ConMeasInstrServicesDelegate delegate = null;
        HttpSession session = null;
        HashMap confirmMap = null;

        String caseId = null;
        String parentCaseId = null;
        String executionDate = null;
        String timestampId = null;
        String ignoreValidation = null;
        String forceTariffChange = null;
        String ignoreCurTransfDebitConstDiff = null;
        String ignoreClockFunctionDiff = null;
        String isMultiMeter = null;
        String ignoreMeterReading = null;
        String moveTrafos = null;
        String forceFCRecalc = null;
        CompositeCaseVO caseVO = null;

        try
        {
            delegate = getConMeasInstrDelegateFromSession(request);

            caseId = request.getParameter("caseId");
            parentCaseId = request.getParameter("parentCaseId");
            executionDate = request.getParameter("executionDate");
            timestampId = request.getParameter("timestampId");
            ignoreValidation = request.getParameter("ignoreValidation");
            forceTariffChange = request.getParameter("forceTariffChange");
            ignoreCurTransfDebitConstDiff = request.getParameter("ignoreCurTransfDebitConstDiff");
            ignoreClockFunctionDiff = request.getParameter("ignoreClockFunctionDiff");
            isMultiMeter = request.getParameter("isMultiMeter");
            ignoreMeterReading   = request.getParameter("ignoreMeterReading");
            moveTrafos = request.getParameter("moveTrafos");
            forceFCRecalc = request.getParameter("forceFCRecalc");

            if (executionDate == null || executionDate.equals(""))
            {
                    throw new ParameterException("Utförtdatum saknas!");
            }
            executionDate = KSSUtil.formatDate(executionDate);

            // Check confirmMap.
            session = request.getSession(true);
            if(session.getAttribute("confirmMap") == null){
                confirmMap = new HashMap();
                session.setAttribute("confirmMap", confirmMap);
            }

            // As in saveAll, each confirmation flag is kept once per session, and a retry sends
            // every confirmation collected so far.
            confirmMap = (HashMap)session.getAttribute("confirmMap");

            //If the ignoreValidation parameter was sent from jsp add it to the confirmMap.
            if (confirmMap.get("ignoreValidation") == null && ignoreValidation.equals("S")) {
                confirmMap.put("ignoreValidation",ignoreValidation);
            }

            if (confirmMap.get("forceTariffChange") == null && forceTariffChange.equals("Y")) {
                confirmMap.put("forceTariffChange",forceTariffChange);
            }

            if (confirmMap.get("ignoreCurTransfDebitConstDiff") == null && ignoreCurTransfDebitConstDiff.equals("Y")) {
                confirmMap.put("ignoreCurTransfDebitConstDiff",ignoreCurTransfDebitConstDiff);
            }

            if (confirmMap.get("ignoreClockFunctionDiff") == null && ignoreClockFunctionDiff.equals("Y")) {
                confirmMap.put("ignoreClockFunctionDiff",ignoreClockFunctionDiff);
            }

            if (confirmMap.get("isMultiMeter") == null && isMultiMeter.equals("Y")) {
                confirmMap.put("isMultiMeter",isMultiMeter);
            }

            if (confirmMap.get("ignoreMeterReading") == null && ignoreMeterReading.equals("Y")) {
                confirmMap.put("ignoreMeterReading",ignoreMeterReading);
            }

            if(!moveTrafos.equals("")){
                confirmMap.put("moveTrafos",moveTrafos);
            }

            if(!forceFCRecalc.equals("")){
                confirmMap.put("forceFCRecalc",forceFCRecalc);
            }

            //Save the case
            delegate.activateAndEnd(caseId, executionDate, confirmMap);

            //Clean up
            session.removeAttribute("confirmMap");

            // On success the confirmations are already cleared, and the reload shows the
            // timestamp's normal view with fresh data.
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId, request, caseVO);

            return (mapping.findForward(getForward(request)));
        }catch (NotValidDateException nvde){

            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            //Save the exception in request.
            request.setAttribute("exception", new ParameterException("Datumformatet är felaktigt!"));
            return (mapping.findForward(getForward(request)));

        }catch(UnreasonableMeterReadingException umre)
        {
            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);

                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));

                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            // Constraint handling matches saveAll exactly: only the first HashMap counts, and the
            // same confirm codes decide whether the exception attribute is set.
            if (umre.getConstraints() != null && umre.getConstraints().size() > 0) {

                Vector v = umre.getConstraints();
                for (int i=0; i < v.size(); i++) {
                    if (v.elementAt(i) instanceof HashMap) {
                        HashMap h = (HashMap)v.elementAt(i);
                        request.setAttribute("messageHash",h);
                        if (h.get("confirmCode") == null
                            || h.get("confirmCode").equals("")
                            || !(h.get("confirmCode").equals("1027")
                                || h.get("confirmCode").equals("C1")
                                || h.get("confirmCode").equals("C2")
                                || h.get("confirmCode").equals("C3")
                                || h.get("confirmCode").equals("C4")
                                || h.get("confirmCode").equals("C5")
                                || h.get("confirmCode").equals("C6")
                                || h.get("confirmCode").equals("C11"))) {
                            request.setAttribute("exception", umre);
                        }
                        return (mapping.findForward(getForward(request)));
                    }
                }
            }

            //Save the exception in request.
            request.setAttribute("exception", umre);
            return (mapping.findForward(getForward(request)));
        }catch(LogicException le)
        {
            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            // The LogicException handling mirrors saveAll: messageHash comes from the first
            // HashMap constraint, and the exception attribute is skipped for the listed confirm
            // codes.
            if (le.getConstraints() != null && le.getConstraints().size() > 0) {

                Vector v = le.getConstraints();
                for (int i=0; i < v.size(); i++) {
                    if (v.elementAt(i) instanceof HashMap) {
                        HashMap h = (HashMap)v.elementAt(i);
                        request.setAttribute("messageHash",h);
                        if (h.get("confirmCode") == null
                            || h.get("confirmCode").equals("")
                            || !(h.get("confirmCode").equals("1027")
                                || h.get("confirmCode").equals("C1")
                                || h.get("confirmCode").equals("C2")
                                || h.get("confirmCode").equals("C3")
                                || h.get("confirmCode").equals("C4")
                                || h.get("confirmCode").equals("C5")
                                || h.get("confirmCode").equals("C6")
                                || h.get("confirmCode").equals("C11"))) {
                            request.setAttribute("exception", le);
                        }
                        return (mapping.findForward(getForward(request)));
                    }
                }
            }

            //Save the exception in request.
            request.setAttribute("exception", le);
            return (mapping.findForward(getForward(request)));
        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }
            catch (Exception ee){}

            //Save the exception in request.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(ApplicationException appe){

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return (mapping.findForward("globalErrorPage"));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveAll()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }



    //**************************************** saveCaseInstallation ****************************************
    public ActionForward saveCaseInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves the case's pending installation data, copied from request parameters onto the
        // beans by property name, then redisplays the timestamp's view.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            // Both beans are filled by Struts RequestUtils.populate, so every request parameter
            // whose name matches a bean property is copied. Renaming a form field therefore
            // changes which property it fills.
            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseInstallationBeanData(populateCaseInstallation(request));

            delegate.saveCaseInstallation(caseVO);

            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request,caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){


            // The recovery refills the meter composites with the posted values. The steps run in
            // order inside one try, so when caseMeterComposite is absent, as for installation
            // timestamps, the rest of the steps are skipped and the reloaded data is shown.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request,caseVO);

                //Populate all fields
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseMeterBeanData(populateCaseMeter(request));
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseCounterBeanMap(populateCaseCounter(request));
                ((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")).setCaseCounterBeanMap(populatePresentCounter(request));

                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            }catch(Exception ee){}


            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseInstallation()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseMeterChange ****************************************
    public ActionForward saveCaseMeterChange(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves a meter change: it ends the present meter with its end readings and starts the new
        // meter with its counters. It first checks that every required field is filled, listing
        // all missing fields at once.
        CompositeCaseVO caseVOPre = null;
        CompositeCaseVO caseVO = null;
        String timestampId = null;
        Vector errorVect = new Vector(0);

        String noOfCaseCounters = null;
        String noOfCounters = null;
        int noOfC = 0;

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVOPre = new CompositeCaseVO();
            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            /* ********************ITERATE NEW METER PARAMETERS********************* */
            noOfCaseCounters = request.getParameter("noOfCaseCounters");
            // noOfCaseCounters is the number of new-meter counter rows, named with suffixes 1 to
            // n. A missing or non-numeric value goes to the generic error page through
            // NumberFormatException.
            noOfC = Integer.parseInt(noOfCaseCounters);

            for(int i=1; i<=noOfC; i++)
            {
                // Each empty field adds a label with its row number. Example: with two counters
                // and an empty debitConstant2, the list gets "Konstant räkneverk 2".
                if(request.getParameter("debitConstant"+i) == null ||
                   request.getParameter("debitConstant"+i).equals("")){
                    errorVect.add("Konstant räkneverk "+i);
                }
                if(request.getParameter("startReading"+i) == null ||
                   request.getParameter("startReading"+i).equals("")){
                    errorVect.add("Ställning räkneverk "+i);
                }
                if(request.getParameter("readingType"+i) == null ||
                   request.getParameter("readingType"+i).equals("")){
                    errorVect.add("Avl.typ räkneverk "+i);
                }
                if(request.getParameter("consumption"+i) == null ||
                   request.getParameter("consumption"+i).equals("")){
                    errorVect.add("Årsförbrukn. räkneverk "+i);
                }
                if(request.getParameter("consmptPatt"+i) == null ||
                   request.getParameter("consmptPatt"+i).equals("")){
                    errorVect.add("Förbr.mön räkneverk "+i);
                }
            }

            /* ********************ITERATE PRESENT METER PARAMETERS********************* */
            noOfCounters = request.getParameter("noOfCounters");
            noOfC = Integer.parseInt(noOfCounters);

            for(int i=1; i<=noOfC; i++)
            {
                // The present meter is checked separately, using noOfCounters and the endReading
                // fields, because the old and new meters may have different counter counts.
                if(request.getParameter("endReading"+i) == null ||
                   request.getParameter("endReading"+i).equals("")){
                    errorVect.add("Avslutställning räkneverk "+i);
                }
            }

            /* ********************CURRENT METER PARAMETERS********************* */
            if(request.getParameter("capacityAndDecimal") == null ||
               request.getParameter("capacityAndDecimal").equals("")){
                // These checks apply to the new meter as a whole. capacityAndDecimal must be
                // non-empty, since populateCaseMeter splits it into two parts.
                errorVect.add("Kapacitet");
            }
            if(request.getParameter("functionId") == null ||
               request.getParameter("functionId").equals("")){
                errorVect.add("Funktion");
            }

            // All the missing fields go into one ParameterException, so the user sees every gap
            // after a single submit.
            if(errorVect.size() > 0)
                throw new ParameterException(errorVect);

            // The new meter comes from the plain parameter names, while the present meter below
            // comes from the Pre-suffixed ones, and the delegate receives them as separate
            // composites.
            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseMeterBeanData(populateCaseMeter(request));
            caseVO.setCaseCounterBeanMap(populateCaseCounter(request));

            caseVOPre.setCaseBeanData(populateCase(request));
            caseVOPre.setCaseMeterBeanData(populatePresentCaseMeter(request));
            caseVOPre.setCaseCounterBeanMap(populatePresentCounter(request));

            //Spara Ärendemätare och alla tillhörande räkneverk
            delegate.saveCaseMeterChange(caseVOPre,caseVO);
            // The reload happens only after a successful save, so the screen shows what was stored
            // rather than what was posted.
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                // After a constraint failure the posted values are laid over the reloaded
                // composites, so the user's input stays on screen. Any failure in these steps is
                // dropped.
                caseVO = loadCase(request,response);
                switchTimestamp(timestampId,request, caseVO);

                //Populate all fields
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseMeterBeanData(populateCaseMeter(request));
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseCounterBeanMap(populateCaseCounter(request));
                ((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")).setCaseCounterBeanMap(populatePresentCounter(request));

                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            }catch(Exception ee){}


            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseMeterChange()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseMeterNew ****************************************
    public ActionForward saveCaseMeterNew(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves a meter that is new to the installation: it checks each new counter row and the
        // meter-level fields, then stores the meter and its counters. No present meter is
        // involved.
        CompositeCaseVO caseVO = null;
        String timestampId = null;
        String noOfCaseCounters = null;
        Vector errorVect = new Vector(0);

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");
            noOfCaseCounters = request.getParameter("noOfCaseCounters");

            // The row count comes only from noOfCaseCounters; there is no present-meter loop here,
            // since nothing is being ended.
            int noOfC = Integer.parseInt(noOfCaseCounters);

            for(int i=1; i<=noOfC; i++)
            {
                if(request.getParameter("debitConstant"+i) == null ||
                   request.getParameter("debitConstant"+i).equals("")){
                    errorVect.add("Konstant räkneverk "+i);
                }
                if(request.getParameter("startReading"+i) == null ||
                   request.getParameter("startReading"+i).equals("")){
                    errorVect.add("Ställning räkneverk "+i);
                }
                if(request.getParameter("readingType"+i) == null ||
                   request.getParameter("readingType"+i).equals("")){
                    errorVect.add("Avl.typ räkneverk "+i);
                }
                if(request.getParameter("consumption"+i) == null ||
                   request.getParameter("consumption"+i).equals("")){
                    errorVect.add("Årsförbrukn. räkneverk "+i);
                }
                if(request.getParameter("consmptPatt"+i) == null ||
                   request.getParameter("consmptPatt"+i).equals("")){
                    errorVect.add("Förbr.mön räkneverk "+i);
                }
            }

            /* ********************CURRENT METER PARAMETERS********************* */
            if(request.getParameter("capacityAndDecimal") == null ||
               request.getParameter("capacityAndDecimal").equals("")){
                errorVect.add("Kapacitet");
            }
            if(request.getParameter("functionId") == null ||
               request.getParameter("functionId").equals("")){
                errorVect.add("Funktion");
            }

            // All missing labels are collected first and raised together as one
            // ParameterException.
            if(errorVect.size() > 0)
                throw new ParameterException(errorVect);

            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseMeterBeanData(populateCaseMeter(request));
            caseVO.setCaseCounterBeanMap(populateCaseCounter(request));


            //Spara Ärendemätare och alla tillhörande räkneverk
            delegate.saveNewCaseMeter(caseVO);
            // The reload uses the private loadCase, which also saves a valid executionDate again
            // before loading.
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                // The recovery also refills presentCaseMeterComposite. For KOPPLA_MATARE no such
                // attribute is published, so that last step fails quietly inside the try, after
                // the new-meter fields have been refilled.
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);

                //Populate all fields
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseMeterBeanData(populateCaseMeter(request));
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseCounterBeanMap(populateCaseCounter(request));
                ((CompositeCaseVO) request.getAttribute("presentCaseMeterComposite")).setCaseCounterBeanMap(populatePresentCounter(request));


            }catch(Exception ee){}


            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseMeterNew()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseMeterModificationPresent ****************************************
    public ActionForward saveCaseMeterModificationPresent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves changes to a meter's settings by passing the present meter (Pre fields) and the
        // edited meter to saveCaseMeterModification. It does no field validation of its own, so
        // any rule checks are left to the delegate.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        //Ärendemätare finns i detta composite objekt
        CompositeCaseVO caseVOPre = null;

        Vector errorVect = new Vector(0);

        String noOfCaseCounters = null;
        String noOfCounters = null;

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();
            caseVOPre = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            /* ********************CURRENT METER PARAMETERS********************* */
            caseVOPre.setCaseBeanData(populateCase(request));
            // The present meter is built from meterNoPre and functionIdPre together with the
            // Pre-suffixed counter rows read by populatePresentCounter.
            caseVOPre.setCaseMeterBeanData(populatePresentCaseMeter(request));
            caseVOPre.setCaseCounterBeanMap(populatePresentCounter(request));

            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseMeterBeanData(populateCaseMeter(request));
            caseVO.setCaseCounterBeanMap(populateCaseCounter(request));


            //Spara Ärendemätare och alla tillhörande räkneverk
            delegate.saveCaseMeterModification(caseVOPre,caseVO);
            // After the save, the case is reloaded so the view reflects what the delegate stored.
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                // Only the edited meter is refilled from the form on failure; the present counters
                // come back as reloaded.
                caseVO = loadCase(request,response);
                switchTimestamp(timestampId,request, caseVO);

                //Populate all fields
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseMeterBeanData(populateCaseMeter(request));
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseCounterBeanMap(populateCaseCounter(request));

                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            }catch(Exception ee){}


            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseMeterModificationPresent()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseMeterPresent ****************************************
    public ActionForward saveCaseMeterPresent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves a meter edit through saveCaseMeterModification. Validation is applied only when a
        // function is chosen, and when the old and new counter counts match, the end reading of
        // each present counter is copied from its new counterpart.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        //Ärendemätare finns i detta composite objekt
        CompositeCaseVO caseVOPre = null;

        Vector errorVect = new Vector(0);

        String noOfCaseCounters = null;
        String noOfCounters = null;
        int noOfC = 0;

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();
            caseVOPre = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            /* ********************ITERATE NEW METER PARAMETERS********************* */
            noOfCaseCounters = request.getParameter("noOfCaseCounters");
            noOfC = Integer.parseInt(noOfCaseCounters);

            // With an empty functionId no counter row is checked, so a save with no function
            // bypasses the per-row checks entirely.
            if( request.getParameter("functionId") != null && !request.getParameter("functionId").equals(""))
            {
                for(int i=1; i<=noOfC; i++)
                {
                    if(request.getParameter("debitConstant"+i) == null ||
                       request.getParameter("debitConstant"+i).equals("")){
                        errorVect.add("Konstant räkneverk "+i);
                    }
                    if(request.getParameter("startReading"+i) == null ||
                       request.getParameter("startReading"+i).equals("")){
                        errorVect.add("Ställning räkneverk "+i);
                    }
                    if(request.getParameter("readingType"+i) == null ||
                       request.getParameter("readingType"+i).equals("")){
                        errorVect.add("Avl.typ räkneverk "+i);
                    }
                    if(request.getParameter("consumption"+i) == null ||
                       request.getParameter("consumption"+i).equals("")){
                        errorVect.add("Årsförbrukn. räkneverk "+i);
                    }
                    if(request.getParameter("consmptPatt"+i) == null ||
                       request.getParameter("consmptPatt"+i).equals("")){
                        errorVect.add("Förbr.mön räkneverk "+i);
                    }
                }

            }

            /* ********************ITERATE PRESENT METER PARAMETERS********************* */
            noOfCounters = request.getParameter("noOfCounters");
            int noOfC2 = Integer.parseInt(noOfCounters);

            //Ibland finns det bara en av dessa räkneverk, felhanteringen kan heller inte beskriva detta
            if(noOfC!=noOfC2 && request.getParameter("functionId") != null && !request.getParameter("functionId").equals(""))
            {
                // End readings are demanded only when the counter counts differ and a function is
                // chosen. With equal counts they are filled in below from the new start readings
                // instead.
                for(int i=1; i<=noOfC2; i++)
                {
                    if(request.getParameter("endReading"+i) == null ||
                       request.getParameter("endReading"+i).equals("")){
                        errorVect.add("Avslutställning räkneverk "+i);
                    }
                }
            }

            if(errorVect.size() > 0)
                throw new ParameterException(errorVect);

            caseVOPre.setCaseBeanData(populateCase(request));
            caseVOPre.setCaseMeterBeanData(populatePresentCaseMeter(request));
            caseVOPre.setCaseCounterBeanMap(populatePresentCounter(request));

            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseMeterBeanData(populateCaseMeter(request));
            caseVO.setCaseCounterBeanMap(populateCaseCounter(request));

            // With equal counts, each present counter's end reading becomes the new counter's
            // start reading. Example: new start readings 1500 and 300 give present end readings
            // 1500 and 300.
            if(noOfC==noOfC2)
            {
                for(int i=1; i<=noOfC; i++)
                {
                    // Both maps are keyed by counterNo, so looking up String.valueOf(i) assumes
                    // the counters are numbered "1" to n on both sides.
                    CaseCounterBeanData ccBeanPre = (CaseCounterBeanData)caseVOPre.getCaseCounterBeanMap().get(String.valueOf(i));
                    CaseCounterBeanData ccBean = (CaseCounterBeanData)caseVO.getCaseCounterBeanMap().get(String.valueOf(i));

                    //Twinning information
                    ccBeanPre.setEndReading(ccBean.getStartReading());
                }
            }

            //Spara Ärendemätare och alla tillhörande räkneverk
            delegate.saveCaseMeterModification(caseVOPre,caseVO);
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);
                switchTimestamp(timestampId,request, caseVO);

                //Populate all fields
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseMeterBeanData(populateCaseMeter(request));
                ((CompositeCaseVO) request.getAttribute("caseMeterComposite")).setCaseCounterBeanMap(populateCaseCounter(request));

                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            }catch(Exception ee){}


            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseMeterPresent()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseMeterEnd ****************************************
    public ActionForward saveCaseMeterEnd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Ends the present meter with a numeric end reading for each counter. The endInstallation
        // flag is passed on to the delegate together with the counters.
        CompositeCaseVO caseVO = null;
        String timestampId = null;
        String endInstallation = null;
        String noOfCounters = null;
        Vector errorVect = new Vector(0);

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");
            // An empty endInstallation is sent as "N". The parameter must be posted, since its
            // value is compared with equals directly.
            endInstallation = !request.getParameter("endInstallation").equals("") ? request.getParameter("endInstallation") : "N";

            noOfCounters = request.getParameter("noOfCounters");
            int noOfC = Integer.parseInt(noOfCounters);

            for(int i=1; i<=noOfC; i++)
            {
                // An empty reading adds a missing-field message, and a non-numeric one adds a
                // digits-only message. Example: endReading1 "12a4" fails KSSUtil.isNumeric.
                if(request.getParameter("endReading"+i) != null && !request.getParameter("endReading"+i).equals(""))
                {
                    if(!KSSUtil.isNumeric(request.getParameter("endReading"+i))){
                        errorVect.add("Avslutställning för räkneverk "+i+" får bara innehålla siffror.");
                    }
                }else {
                    errorVect.add("Avslutställning för räkneverk "+i);
                }
            }

            if(errorVect.size() > 0)
                throw new ParameterException(errorVect);


            // Only the present meter and its Pre counter rows are sent; there is no new meter in
            // this step.
            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseMeterBeanData(populatePresentCaseMeter(request));
            caseVO.setCaseCounterBeanMap(populatePresentCounter(request));

            //Spara Ärendemätare och alla tillhörande räkneverk
            delegate.saveCaseMeterEnd(caseVO,endInstallation);
            // The reload follows a successful save, so the view shows the stored end readings.
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);
            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                // On a constraint failure the screen is reloaded from storage, without laying the
                // posted values back over it.
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }catch(Exception ee)
            {

            }

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseMeterEnd()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseClock ****************************************
    public ActionForward saveCaseClock(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves the case clock built from the cl-prefixed fields, then reloads the case and the
        // timestamp's view.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseClockBeanData(populateCaseClock(request));

            //Spara Ärendetidkoppling
            delegate.saveCaseClock(caseVO);

            //Ladda om hela ärendet
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            // Unlike the meter saves, a constraint failure here forwards without reloading the
            // case. The view gets only the exception, plus any attributes set before the failure.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
                    getClass().getName() + ".saveCaseClock()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseClockEnd ****************************************
    public ActionForward saveCaseClockEnd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Ends a clock. populateCaseClock falls back to clockIdPre when clClockId is empty, which
        // is how the clock being ended is identified.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseClockBeanData(populateCaseClock(request));

            //Spara Ärendetidkoppling
            delegate.saveCaseClockEnd(caseVO);

            //Ladda om hela ärendet
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            // Like saveCaseClock, a constraint failure forwards with the exception and no reload.
            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseClockEnd()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseClockChange ****************************************
    public ActionForward saveCaseClockChange(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves a clock replacement with the same clock bean as the other clock saves; only the
        // delegate call differs.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        try
        {
            //Get requestparameters and save them in composite
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            caseVO.setCaseBeanData(populateCase(request));
            caseVO.setCaseClockBeanData(populateCaseClock(request));

            //Spara Ärendetidkoppling
            delegate.saveCaseClockChange(caseVO);

            //Ladda om hela ärendet
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseClockChange()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** getTariffList ****************************************
    public ActionForward getTariffList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        try
        {
            // AJAX handler that writes the tariffs allowed for the chosen phase count, fuse and
            // exemptions as XML under the key tariff. It returns null so that Struts does not
            // forward; the response is written directly.
            String caseId = request.getParameter("caseId");
            String selectedTariff = request.getParameter("tariff");
            String selectedFuse = request.getParameter("fuse");
            String selectedPhase = request.getParameter("phaseNo");
            String selectedAE = request.getParameter("apartmentExemption");
            String selectedAFE = request.getParameter("apartmentFuseExemption");
            // Only the exact value "Y" asks for all tariffs, and anything else, including a
            // missing parameter, means false.
            boolean showAll = "Y".equals(request.getParameter("showAllTariffs"));

            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

			Collection coll = delegate.getAvailableProducts(caseId, selectedPhase, selectedFuse, selectedAE, selectedAFE, showAll);

            Iterator it = coll.iterator();
            ArrayList result = new ArrayList();
            // The first option has an empty id and serves as the "choose" prompt, so the list is
            // never empty.
            result.add(new AjaxFormData("", "Välj Tariff -->", false));
            boolean foundSelected = false;

            while (it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                boolean selected = false;
                // A tariff is marked selected when its id equals the posted tariff. A null or
                // unmatched tariff leaves all options unselected.
                if (selectedTariff != null && selectedTariff.equals(lbbd.getId())) {
                    selected = true;
                    foundSelected = true;
                }
                result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
            }

            // Kommer alltid inte med motsvarande tariff bland valida tariffer
            if (!foundSelected && selectedTariff != null && !selectedTariff.equals("")) {
                // When the case's current tariff is not among the valid ones, it is still appended
                // from the cached TARIFF_LIST, selected and marked " (Ogiltig)", so the user sees
                // the stored value instead of a blank.
                Map map = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
                result.add(new AjaxFormData(selectedTariff, ((ListBoxBeanData)map.get(selectedTariff)).getName() + " (Ogiltig)", true));
            }

            HashMap map = new HashMap();
            map.put("tariff", result);

            // The map key tariff is what the page's script reads; every element is an AjaxFormData
            // holding id, text and selected flag.
            AjaxUtil.getXmlResponse(response, map);

        }catch (Exception e) {
            // Errors are logged only. The caller receives whatever was written before the failure,
            // if anything, and never an error page.
            BaseLogHandler.log(this.getClass().getName(), "getTariffList", "Fel när tariff skulle hämtas", e);
        }

        return null;
    }

    //**************************************** saveCaseCurrentTransf ****************************************
    public ActionForward saveCaseCurrentTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves the current transformers: the present ones with their end dates first, then the
        // new rows that have an id. All of them go to the delegate in one vector.
        CompositeCaseVO caseVO = null;
        String timestampId = null;
        Vector caseCurrentTransfBeanVec = new Vector(3);

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            caseVO.setCaseBeanData(populateCase(request));

            //1.Nuvarande och nya strömtrafos med avslutsdatum
            caseCurrentTransfBeanVec = populatePresentCurrentTransf(request);
            // Present rows are all included, while new rows with an empty id are skipped. Example:
            // noOfCurrentTransf 3 with currentTransfId2 empty adds two new beans.
            caseCurrentTransfBeanVec.addAll(populateCaseCurrentTransf(request));

            // The delegate receives present and new beans together in one vector and has to tell
            // them apart by their contents.
            caseVO.setCaseCurrentTransfBeanVec(caseCurrentTransfBeanVec);

            //2.Spara ärendet
            delegate.saveCaseCurrentTransf(caseVO);

            //3.Ladda om hela ärendet
            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseCurrentTransf()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseVoltageTransf ****************************************
    public ActionForward saveCaseVoltageTransf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Voltage-transformer counterpart of saveCaseCurrentTransf: present rows first, then new
        // rows with a non-empty id.
        CompositeCaseVO caseVO = null;
        String timestampId = null;
        Vector caseVoltageTransfBeanVec = new Vector(3);

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseVO = new CompositeCaseVO();


            timestampId = request.getParameter("timestampId");
            caseVO.setCaseBeanData(populateCase(request));

            //1.Nuvarande och nya spänningstrafos med avslutsdatum
            caseVoltageTransfBeanVec = populatePresentVoltageTransf(request);
            caseVoltageTransfBeanVec.addAll(populateCaseVoltageTransf(request));


            caseVO.setCaseVoltageTransfBeanVec(caseVoltageTransfBeanVec);

            //2.Spara ärendet
            delegate.saveCaseVoltageTransf(caseVO);

            //3.Ladda om hela ärendet
            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseVoltageTransf()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** saveCaseMeterReading ****************************************
    public ActionForward saveCaseMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Saves the readings entered for each counter, one bean per row keyed by counter number,
        // then reloads the case and the timestamp's view.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);

            caseVO = new CompositeCaseVO();


            timestampId = request.getParameter("timestampId");

            //1.Ärende och avläsningar
            caseVO.setCaseBeanData(populateCase(request));
            // Rows are counted by noOfCaseCounters, as for new counters, and each reading row
            // carries the meter-level meterStartDate.
            caseVO.setCaseMeterReadingBeanMap(populateCaseMeterReading(request));

            //2.Spara ärendet
            delegate.saveCaseMeterReading(caseVO);

            //3.Ladda om hela ärendet
            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".saveCaseMeterReading()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** rollbackCaseAction ****************************************
    public ActionForward rollbackCaseAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Undoes the case's pending changes for the posted timestamp only, then reloads the case.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            caseVO.setCaseBeanData(populateCase(request));

            // The timestampId is what limits the rollback to the changes made on this timestamp.
            delegate.rollbackCaseAction(caseVO,timestampId);

            //Ladda om hela ärendet
            caseVO = loadCase(request,response);
            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }catch(Exception e){}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".rollbackCaseAction()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    //**************************************** rollbackAll ****************************************
    public ActionForward rollbackAll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Undoes every pending change on the case, identified only by the caseId copied onto the
        // case bean.
        CompositeCaseVO caseVO = null;
        String timestampId = null;

        try
        {
            ConMeasInstrServicesDelegate delegate = getConMeasInstrDelegateFromSession(request);
            caseVO = new CompositeCaseVO();

            timestampId = request.getParameter("timestampId");

            caseVO.setCaseBeanData(populateCase(request));

            // Only the case id from the populated bean is passed on; the other case fields are not
            // used.
            delegate.rollbackAll(caseVO.getCaseBeanData().getCaseId());

            //Ladda om hela ärendet
            caseVO = loadCase(request,response);

            request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
            switchTimestamp(timestampId,request, caseVO);

            return (mapping.findForward(getForward(request)));

        }catch(ConstraintException appe){

            //Load the case again.
            try
            {
                caseVO = loadCase(request,response);
                request.setAttribute("MAIN_VIEW",loadMainView(timestampId));
                switchTimestamp(timestampId,request, caseVO);
            }catch(Exception e){}

            request.setAttribute("exception", appe);
            return (mapping.findForward(getForward(request)));

        }catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                    "Oväntat fel",
                    getClass().getName() + ".rollbackAll()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
        }

    }

    //**************************************** viewValidFuseClassInfo ****************************************
    public ActionForward viewValidFuseClassInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // Plain forward to the fuse-class information page; no data is loaded.
        return (mapping.findForward("validFuseClassInfo"));
    }

    /**
     * Builds the case installation bean from the request by matching parameter names to
     * properties. Any failure becomes a ClientException carrying the cause.
     */
    private CaseInstallationBeanData populateCaseInstallation(HttpServletRequest request) throws ClientException
    {
        try
        {
            CaseInstallationBeanData data = new CaseInstallationBeanData();
            RequestUtils.populate(data, request);

            return data;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseInstallation()",
                            "KSS", se);
        }
    }



    /**
     * Builds the case meter bean from fixed, unsuffixed parameter names. An absent parameter
     * becomes an empty string.
     */
    private CaseMeterBeanData populateCaseMeter(HttpServletRequest request) throws ClientException
    {
        try
        {
            CaseMeterBeanData data = new CaseMeterBeanData();

            data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
            data.setMeterNo(request.getParameter("meterNo") != null ? request.getParameter("meterNo"):"");
            data.setFunctionId(request.getParameter("functionId") != null ? request.getParameter("functionId"):"");
            data.setStatus(request.getParameter("status") != null ? request.getParameter("status"):"");

            String capacityAndDecimal = request.getParameter("capacityAndDecimal");

            if(capacityAndDecimal!=null && !capacityAndDecimal.equals("")){
                // capacityAndDecimal carries capacity and decimals separated by "¤". Example:
                // "6¤1" gives capacity "6" and decimals "1"; a value with no separator throws
                // NoSuchElementException, reported as a ClientException.
                StringTokenizer st = new StringTokenizer(capacityAndDecimal,"¤");
                data.setCapacity(st.nextToken());
                data.setCapacityDecimal(st.nextToken());
            }

            return data;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseInstallation()",
                            "KSS", se);
        }
    }

    /**
     * Builds one counter bean per new-counter row, from 1 to noOfCaseCounters, and returns them
     * keyed by counter number. Meter-level ids are copied into every bean.
     */
    private HashMap populateCaseCounter(HttpServletRequest request) throws ClientException
    {
        HashMap caseCounterBeanMap = new HashMap(1);
        CaseCounterBeanData data = null;

        try
        {
            String noOfCaseCounters = request.getParameter("noOfCaseCounters");
            // A missing or non-numeric count throws NumberFormatException, which becomes a
            // ClientException, while a count of zero gives an empty map.
            int noOfC = Integer.parseInt(noOfCaseCounters);

            for(int i=1; i<=noOfC; i++)
            {
                data = new CaseCounterBeanData();

                data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
                data.setMeterNo(request.getParameter("meterNo") != null ? request.getParameter("meterNo"):"");
                data.setFunctionId(request.getParameter("functionId") != null ? request.getParameter("functionId"):"");
                data.setCounterNo(request.getParameter("counterNo"+i) != null ? request.getParameter("counterNo"+i):"");
                data.setStartDate(request.getParameter("startDate"+i) != null ? request.getParameter("startDate"+i):"");
                data.setMeterReading(request.getParameter("meterReading"+i) != null ? request.getParameter("meterReading"+i):"");

                data.setStartReading(request.getParameter("startReading"+i) != null ? request.getParameter("startReading"+i):"");
                data.setReadingType(request.getParameter("readingType"+i) != null ? request.getParameter("readingType"+i):"");
                data.setMeasurandId(request.getParameter("measurandId"+i) != null ? request.getParameter("measurandId"+i):"");
                data.setMeasurandName(request.getParameter("measurandName"+i) != null ? request.getParameter("measurandName"+i):"");
                data.setConsumption(request.getParameter("consumption"+i) != null ? request.getParameter("consumption"+i):"");
                data.setConsmptPatt(request.getParameter("consmptPatt"+i) != null ? request.getParameter("consmptPatt"+i):"");
                data.setDebitConstant(request.getParameter("debitConstant"+i) != null ? request.getParameter("debitConstant"+i):"");

                data.setCounterNoDesc(request.getParameter("counterNoDesc"+i) != null ? request.getParameter("counterNoDesc"+i):"");
                data.setMeasureUnit(request.getParameter("measureUnit"+i) != null ? request.getParameter("measureUnit"+i):"");
                data.setMeasurandUnit(request.getParameter("measurandUnit"+i) != null ? request.getParameter("measurandUnit"+i):"");
                data.setCounterCode(request.getParameter("counterCode"+i) != null ? request.getParameter("counterCode"+i):"");

                //Ignore validation
                data.setIgnoreValidation(request.getParameter("ignoreValidation"+i) != null ? request.getParameter("ignoreValidation"+i):"");


                // Keying by counterNo means that two rows with the same or an empty counter number
                // collapse, and the later row replaces the earlier one.
                caseCounterBeanMap.put(data.getCounterNo(), data);
            }

            return caseCounterBeanMap;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseCaounter()",
                            "KSS", se);
        }
    }

    /**
     * Builds one reading bean per row, from 1 to noOfCaseCounters, keyed by counter number.
     * Meter-level ids and meterStartDate are shared by all rows.
     */
    private HashMap populateCaseMeterReading(HttpServletRequest request) throws ClientException
    {
        HashMap caseMeterReadingBeanMap = new HashMap(1);
        CaseMeterReadingBeanData data = null;

        try
        {
            String noOfCaseCounters = request.getParameter("noOfCaseCounters");
            int noOfC = Integer.parseInt(noOfCaseCounters);

            for(int i=1; i<=noOfC; i++)
            {
                data = new CaseMeterReadingBeanData();

                data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
                data.setMeterNo(request.getParameter("meterNo") != null ? request.getParameter("meterNo"):"");
                data.setFunctionId(request.getParameter("functionId") != null ? request.getParameter("functionId"):"");
                data.setMeterStartDate(request.getParameter("meterStartDate") != null ? request.getParameter("meterStartDate"):"");

                data.setCounterNo(request.getParameter("counterNo"+i) != null ? request.getParameter("counterNo"+i):"");
                data.setStartDate(request.getParameter("startDate"+i) != null ? request.getParameter("startDate"+i):"");
                data.setMeterReading(request.getParameter("meterReading"+i) != null ? request.getParameter("meterReading"+i):"");
                data.setNumberOfLaps(request.getParameter("numberOfLaps"+i) != null ? request.getParameter("numberOfLaps"+i):"");
                data.setVolumeReading(request.getParameter("volumeReading"+i) != null ? request.getParameter("volumeReading"+i):"");
                data.setReadingType(request.getParameter("readingType"+i) != null ? request.getParameter("readingType"+i):"");
                data.setMeasurandId(request.getParameter("measurandId"+i) != null ? request.getParameter("measurandId"+i):"");

                // As with counters, rows with duplicate counter numbers overwrite each other in
                // the map.
                caseMeterReadingBeanMap.put(data.getCounterNo(), data);
            }

            return caseMeterReadingBeanMap;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseMeterReading()",
                            "KSS", se);
        }
    }

    /**
     * Builds the present meter bean from the Pre-suffixed meter number and function, so the old
     * meter's ids stay separate from the new meter's.
     */
    private CaseMeterBeanData populatePresentCaseMeter(HttpServletRequest request) throws ClientException
    {
        try
        {
            CaseMeterBeanData data = new CaseMeterBeanData();

            data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
            data.setMeterNo(request.getParameter("meterNoPre") != null ? request.getParameter("meterNoPre"):"");
            data.setFunctionId(request.getParameter("functionIdPre") != null ? request.getParameter("functionIdPre"):"");

            return data;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseInstallation()",
                            "KSS", se);
        }
    }

    /**
     * Builds one present-counter bean per row, from 1 to noOfCounters, mostly from Pre-suffixed
     * names. The result is keyed by counter number.
     */
    private HashMap populatePresentCounter(HttpServletRequest request) throws ClientException
    {
        HashMap caseCounterBeanMap = new HashMap(1);
        CaseCounterBeanData data = null;

        try
        {
            String noOfCounters = request.getParameter("noOfCounters");
            int noOfC = Integer.parseInt(noOfCounters);

            for(int i=1; i<=noOfC; i++)
            {
                data = new CaseCounterBeanData();

                data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
                data.setMeterNo(request.getParameter("meterNoPre") != null ? request.getParameter("meterNoPre"):"");
                data.setFunctionId(request.getParameter("functionIdPre") != null ? request.getParameter("functionIdPre"):"");

                // volumeReading, endReading and numberOfLaps are read without the Pre suffix, so
                // they share names with the fields the user types on the present meter.
                data.setVolumeReading(request.getParameter("volumeReading"+i) != null ? request.getParameter("volumeReading"+i):"");

                data.setCounterNo(request.getParameter("counterNoPre"+i) != null ? request.getParameter("counterNoPre"+i):"");
                data.setStartDate(request.getParameter("startDatePre"+i) != null ? request.getParameter("startDatePre"+i):"");
                data.setMeasureUnit(request.getParameter("measureUnitPre"+i) != null ? request.getParameter("measureUnitPre"+i):"");
                data.setMeasurandUnit(request.getParameter("measurandUnitPre"+i) != null ? request.getParameter("measurandUnitPre"+i):"");
                data.setCounterCode(request.getParameter("counterCodePre"+i) != null ? request.getParameter("counterCodePre"+i):"");

                data.setEndReading(request.getParameter("endReading"+i) != null ? request.getParameter("endReading"+i):"");
                // An absent readingTypePre defaults to "A", while every other absent field becomes
                // an empty string.
                data.setReadingType(request.getParameter("readingTypePre"+i) != null ? request.getParameter("readingTypePre"+i):"A");
                data.setNumberOfLaps(request.getParameter("numberOfLaps"+i) != null ? request.getParameter("numberOfLaps"+i):"");

                caseCounterBeanMap.put(data.getCounterNo(), data);
            }

            return caseCounterBeanMap;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populatePresentCounter()",
                            "KSS", se);
        }
    }

    /**
     * Fills the case bean from every request parameter whose name matches one of its properties;
     * this is where caseId and the other case fields come from on each save.
     */
    private CaseBeanData populateCase(HttpServletRequest request) throws ClientException
    {
        try
        {
            CaseBeanData data = new CaseBeanData();
            RequestUtils.populate(data, request);

            return data;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCase()",
                            "KSS", se);
        }
    }

    /**
     * Builds the clock bean from the cl-prefixed fields. When clClockId is absent or empty, the
     * clock id is taken from clockIdPre instead.
     */
    private CaseClockBeanData populateCaseClock(HttpServletRequest request) throws ClientException
    {
        try
        {
            CaseClockBeanData data = new CaseClockBeanData();

            data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
            data.setClockId(request.getParameter("clClockId") != null ? request.getParameter("clClockId"):"");

            //In the case of end clock, clock id is present from stored clock
            if(data.getClockId().equals(""))
                data.setClockId(request.getParameter("clockIdPre") != null ? request.getParameter("clockIdPre"):"");

            // Function, start date and end flag come only from the cl-prefixed fields, with no
            // fallback to stored values.
            data.setFunctionId(request.getParameter("clFunctionId") != null ? request.getParameter("clFunctionId"):"");
            data.setStartDate(request.getParameter("clStartDate") != null ? request.getParameter("clStartDate"):"");
            data.setEndClock(request.getParameter("clEndClock") != null ? request.getParameter("clEndClock"):"");

            return data;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseClock()",
                            "KSS", se);
        }
    }

    /**
     * Builds beans for the new current-transformer rows 1 to noOfCurrentTransf. Rows with an empty
     * currentTransfId are skipped, so blank rows added on screen are not saved.
     */
    private Vector populateCaseCurrentTransf(HttpServletRequest request) throws ClientException
    {
        Vector transfVec = new Vector(0);
        CaseCurrentTransfBeanData data = null;

        try
        {
            String noOfCurrentTransf = request.getParameter("noOfCurrentTransf");
            int noOfC = Integer.parseInt(noOfCurrentTransf);

            for(int i=1; i<=noOfC; i++)
            {
                // The id check skips rows that were added as blanks and never filled in.
                if(request.getParameter("currentTransfId"+i) != null && !request.getParameter("currentTransfId"+i).equals(""))
                {
                    data = new CaseCurrentTransfBeanData();

                    data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
                    data.setCurrentTransfId(request.getParameter("currentTransfId"+i) != null ? request.getParameter("currentTransfId"+i):"");
                    data.setMeterNo(request.getParameter("meterNo") != null ? request.getParameter("meterNo"):"");
                    data.setEndCurrentTransf(request.getParameter("endCurrentTransf"+i) != null ? request.getParameter("endCurrentTransf"+i):"");

                    transfVec.add(data);
                }
            }

            return transfVec;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseCurrentTransf()",
                            "KSS", se);
        }
    }

    /**
     * Builds beans for every present current-transformer row, 1 to noOfCurrentTransfPre, with no
     * skipping. The start date comes from startDatePre, the same names that populatePresentCounter
     * reads.
     */
    private Vector populatePresentCurrentTransf(HttpServletRequest request) throws ClientException
    {
        Vector transfVec = new Vector(0);
        CaseCurrentTransfBeanData data = null;

        try
        {
            String noOfCurrentTransf = request.getParameter("noOfCurrentTransfPre");
            int noOfC = Integer.parseInt(noOfCurrentTransf);

            for(int i=1; i<=noOfC; i++)
            {
                data = new CaseCurrentTransfBeanData();

                data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
                data.setCurrentTransfId(request.getParameter("currentTransfIdPre"+i) != null ? request.getParameter("currentTransfIdPre"+i):"");
                data.setMeterNo(request.getParameter("meterNoPre") != null ? request.getParameter("meterNoPre"):"");
                data.setEndCurrentTransf(request.getParameter("endCurrentTransfPre"+i) != null ? request.getParameter("endCurrentTransfPre"+i):"");
                data.setStartDate(request.getParameter("startDatePre"+i) != null ? request.getParameter("startDatePre"+i):"");

                transfVec.add(data);
            }

            return transfVec;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populatePresentCurrentTransf()",
                            "KSS", se);
        }
    }

    /**
     * Builds beans for the new voltage-transformer rows that have an id, 1 to noOfVoltageTransf.
     * Blank rows are skipped as in the current-transformer version.
     */
    private Vector populateCaseVoltageTransf(HttpServletRequest request) throws ClientException
    {
        Vector transfVec = new Vector(0);
        CaseVoltageTransfBeanData data = null;

        try
        {
            String noOfVoltageTransf = request.getParameter("noOfVoltageTransf");
            int noOfC = Integer.parseInt(noOfVoltageTransf);

            for(int i=1; i<=noOfC; i++)
            {
                if(request.getParameter("voltageTransfId"+i) != null && !request.getParameter("voltageTransfId"+i).equals(""))
                {
                    data = new CaseVoltageTransfBeanData();

                    data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
                    data.setVoltageTransfId(request.getParameter("voltageTransfId"+i) != null ? request.getParameter("voltageTransfId"+i):"");
                    data.setMeterNo(request.getParameter("meterNo") != null ? request.getParameter("meterNo"):"");
                    data.setEndVoltageTransf(request.getParameter("endVoltageTransf"+i) != null ? request.getParameter("endVoltageTransf"+i):"");

                    transfVec.add(data);
                }
            }

            return transfVec;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populateCaseVoltageTransf()",
                            "KSS", se);
        }
    }

    /**
     * Builds beans for every present voltage-transformer row, 1 to noOfVoltageTransfPre, including
     * start and end fields.
     */
    private Vector populatePresentVoltageTransf(HttpServletRequest request) throws ClientException
    {
        Vector transfVec = new Vector(0);
        CaseVoltageTransfBeanData data = null;

        try
        {
            String noOfVoltageTransf = request.getParameter("noOfVoltageTransfPre");
            int noOfC = Integer.parseInt(noOfVoltageTransf);

            for(int i=1; i<=noOfC; i++)
            {
                data = new CaseVoltageTransfBeanData();

                data.setCaseId(request.getParameter("caseId") != null ? request.getParameter("caseId"):"");
                data.setVoltageTransfId(request.getParameter("voltageTransfIdPre"+i) != null ? request.getParameter("voltageTransfIdPre"+i):"");
                data.setMeterNo(request.getParameter("meterNoPre") != null ? request.getParameter("meterNoPre"):"");
                data.setEndVoltageTransf(request.getParameter("endVoltageTransfPre"+i) != null ? request.getParameter("endVoltageTransfPre"+i):"");
                data.setStartDate(request.getParameter("startDatePre"+i) != null ? request.getParameter("startDatePre"+i):"");

                transfVec.add(data);
            }

            return transfVec;
        }catch(Exception se)
        {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in."
                                    , "Oväntat fel",getClass().getName() + ".populatePresentVoltageTransf()",
                            "KSS", se);
        }
    }

    /**
     * Returns the ConMeasInstr delegate kept in the session, creating and storing it on first use.
     * All requests in one session therefore share a single delegate instance.
     */
    private ConMeasInstrServicesDelegate getConMeasInstrDelegateFromSession(HttpServletRequest request)throws ClientException
    {
        HttpSession session = null;
        String ATTRIB_NAME = "ConMeasInstrServicesDelegate";

        try
        {
            session = request.getSession(true);

            // Reusing the stored delegate avoids calling getDelegate again on every request of the
            // session.
            if(session.getAttribute(ATTRIB_NAME)!=null){
                return (ConMeasInstrServicesDelegate)session.getAttribute(ATTRIB_NAME);
            }

            // getDelegate runs only when the session holds no delegate yet, and its result is
            // stored for later requests.
            ConMeasInstrServicesDelegate delegate = (ConMeasInstrServicesDelegate)getDelegate(ConMeasInstrServicesDelegate.class,request,null);
            session.setAttribute(ATTRIB_NAME,delegate);


        }catch(Exception e)
        {
            // A failure to create or store the delegate is only logged, and the method goes on to
            // return whatever the session holds.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.conmeasinstr.ConMeasInstrAction", true,
                    "Exception in ConMeasInstrAction.getConMeasInstrDelegateFromSession " + e.toString());
        }
        // This returns null when creation failed, and the caller then fails on its first delegate
        // call, inside its own catch blocks.
        return (ConMeasInstrServicesDelegate)session.getAttribute(ATTRIB_NAME);
    }

    /**
     * Picks the forward name for this screen: the CAB variant when CabWebViewUtil reports a CAB
     * session, otherwise the normal one. Both receive the same request attributes.
     */
    private String getForward(HttpServletRequest request) {
        if (CabWebViewUtil.isCabSession(request)) {
            return "cab_conmeasinstr";
        }
        return "conmeasinstr";
    }

}
