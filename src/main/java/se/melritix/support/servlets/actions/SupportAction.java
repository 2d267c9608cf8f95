/*
 * Struts dispatch action that serves every page of the support-case module. Each public method
 * builds a SupportBeanData, either from request parameters or from a SupportServicesDelegate
 * lookup, puts the results on the request as attributes such as supportbean, documentbean and
 * mailingLists, and returns a named forward, or null once it has written the response itself.
 * Session attributes link the calls: supportSelectionCallback stores the criteria and valuelist
 * that exportFile needs, supportListForm stores the search that printList and redoLatestSearch
 * reuse, and getUserData caches the logged-in user. Failures mostly split three ways:
 * ConstraintException goes back to the page with an exception attribute, other
 * ApplicationExceptions go to globalErrorPage, and anything else is first wrapped in a
 * ClientException.
 */
package se.melritix.support.servlets.actions;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ValueListHandler;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.DiskFile;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;
import se.melritix.support.dao.SupportCriteria;
import se.melritix.support.delegates.SupportServicesDelegate;
import se.melritix.support.delegates.mail.MailingListServicesDelegate;
import se.melritix.support.delegates.mail.RecipientServicesDelegate;
import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.SupportCompositeVO;
import se.melritix.support.ejb.SupportDocumentVO;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;
import se.melritix.support.servlets.forms.DocumentForm;
import se.melritix.support.util.SupportFileManager;

/**
 * Has no instance fields, only static ones, so per-user data lives in the request and the session
 * and never on the action object, which Struts shares between requests.
 */
public class SupportAction extends DispatchAction {

        /**
         * Fixed mapping handed to ExportXMLGenerator in printList. The keys are the bean class
         * name and the entries currentelement, list and root, and the values are what the
         * generator is given for each of them. It is filled once in the static block and only read
         * afterwards.
         */
        private static Hashtable SUPPORT_LIST = new Hashtable();
        /**
         * Session key under which supportListForm stores the latest ValueListHandler and from
         * which printList reads it, so both must use this same constant.
         */
        private static String SUPPORT_LIST_SEARCH_RESULT_KEY = "SUPPORT_LIST_SEARCH_RESULT_KEY";
        static {
                SUPPORT_LIST.put("se.melritix.support.ejb.SupportBeanData","support");
                SUPPORT_LIST.put("currentelement", "DO_NOT_INCLUDE");
                SUPPORT_LIST.put("list", "error");
                SUPPORT_LIST.put("root", "errorlist");
             
        
        }
        /**
         * <code>supportMenu</code> shows the support menu.
         */
        public ActionForward supportMenu(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                // Starts from an empty bean, so every field the menu shows comes from the user
                // data or from the fixed value set below.
                SupportBeanData sbd = new SupportBeanData();
        
                // On the first call in a session this may go to the recipient delegate, and later
                // calls reuse the cached user (see getUserData).
                AcsUserBeanData acsUser = getUserData(request);        
                // Fills sign, email, telephone and, for users without the save privilege, the
                // superuser name.
                addUserDataToCase(acsUser, sbd);
                // Set after addUserDataToCase, which never touches the calling system id, so this
                // fixed value is the one the page receives.
                sbd.setCallingSystemId("11");
        
                request.setAttribute("supportbean", sbd);
                return (mapping.findForward("supportmenu_success"));
        }
          /**
           * Fills every field of a bean with "1", uses it as search criteria for findSupportCases
           * and then forwards to the support menu with that same bean as supportbean.
           */
          public ActionForward testDelegate(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                SupportCriteria myCriteria = new SupportCriteria();
                SupportServicesDelegate myDelegate = new SupportServicesDelegate();
                SupportBeanData sbd = new SupportBeanData();
                sbd.setSupportId("1");
                sbd.setSign("1");
                sbd.setStatusId("1");
                sbd.setRegDate("1");
                sbd.setTelephone("1");
                sbd.setEmail("1");
                sbd.setTypeId("1");
                sbd.setPrioId("1");
                sbd.setRespond("1");
                sbd.setDescription("1");
                sbd.setTimeestimation("1");
                sbd.setCallingSystemId("1");
                sbd.setCallingForm("1");
                sbd.setErrorSourceId("1");
        
                sbd.setErrorArea("1");
                sbd.setOrderdate("1");
                sbd.setConfirmdate("1");
                sbd.setEnddate("1");
        
                sbd.setChangeDate("1");
                sbd.setChangeSign("1");
                sbd.setVersionId("1");
                sbd.setAdminSign("1");
        
                // Embeds the bean in the criteria, so its field values become the search filters.
                myCriteria.setSb(sbd);
                ValueListHandler vlh = myDelegate.findSupportCases(myCriteria);
                // Checks the size first, so getCurrentElement is only called when the search
                // returned at least one case.
                if (vlh.getSize() >0) {
                        SupportBeanData listed = (SupportBeanData)vlh.getCurrentElement();
                }
                request.setAttribute("supportbean", sbd);
                return (mapping.findForward("supportmenu_success"));
        }
        /**
         * <code>supportList</code> shows the page for listing support cases.
         */
        public ActionForward supportList(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
        
                try {
                        // Resolved first, so a missing principal or a failed recipient lookup
                        // lands in the catch below and goes to the error page.
                        AcsUserBeanData acsUser = getUserData(request);
                        // Both vectors are empty; they only give the list page non-null
                        // collections before any search has been made.
                        Vector appvector = new Vector();
                        Vector resultvector = new Vector();
                        SupportBeanData sbd = new SupportBeanData();
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();
                        // Copies every request parameter whose name matches a bean property into
                        // the bean through its setter, and ignores the rest.
                        RequestUtils.populate(sbd,request);
                        // Looked up for the current login name on each request, so the page always
                        // gets the superuser name for the logged-in user.
                        sbd.setSuperUserName( myDelegate.getSupportSuperUser(acsUser.getUserName()));
                        request.setAttribute("supportbean", sbd);
                        request.setAttribute("appvector", appvector);
                        request.setAttribute("resultvector", resultvector);
        
                } catch (Exception e) {
                        // Wraps any failure in a ClientException that carries a Swedish user
                        // message, a title, the method name and the module name, and passes it to
                        // the global error page as the JSP exception.
                        ApplicationException exWrap = new ClientException("Ett oväntat fel "
                                        +" sidan med supportärenden skulle visas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".supportList()","Support",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                } 
        
                return (mapping.findForward("supportlistform_success"));
        }       	
        /**
         * Does no work. It only sends the browser to the same forward that
         * supportSelectionCallback uses, so the selection page opens without a search.
         */
        public ActionForward supportSelection(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
        
                /*
                 * We do nothing here.
                 */
                return (mapping.findForward("supportselectioncallback_success"));
        }

        /**
         * Reads the search criteria, runs a report search and stores both the criteria and the
         * result in the session, so that a later exportFile call can build the file from them.
         */
        public ActionForward supportSelectionCallback(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, ParameterException, ClientException {
                try {
                        HttpSession session = request.getSession();

                        // populate criteria and supportbeandata
                        SupportCriteria criteria = new SupportCriteria();
                        // Stays null until population succeeds, because the bean is taken from the
                        // criteria and not created here.
                        SupportBeanData fieldsForCriteria = null;
                        try {        
                                // The criteria is populated first and its own embedded bean is
                                // then populated from the same parameters, so one request fills
                                // both the criteria fields and the case fields.
                                RequestUtils.populate(criteria,request);
                                fieldsForCriteria = criteria.getSb();
                                RequestUtils.populate(fieldsForCriteria,request);
                                // Stored before the search runs, and the filename set further down
                                // goes onto this same object.
                                session.setAttribute("criteria",criteria);
                        } catch (Exception e) {
                                // Any population error, such as a parameter that cannot be
                                // converted to its property type, becomes a ParameterException
                                // with a Swedish message, which the outer catches then route.
                                throw new ParameterException("Fel i inparametrarna för sökningen");
                        }

                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();
                        ValueListHandler searchResults = null;
                        // Marked as a report search before the delegate call, so findSupportCases
                        // receives the flag together with the filters.
                        criteria.setReportSearch(true);
                        searchResults = myDelegate.findSupportCases(criteria);      		
                        // A fresh name is created for every search and kept on the criteria;
                        // exportFile refuses to run while this is null.
                        String fileName = SupportFileManager.getUniqueFileName("xls");    
                        criteria.setFilename(fileName);
                        // Stored under valuelist; exportFile throws ParameterException if this
                        // attribute is missing.
                        session.setAttribute("valuelist",searchResults);
                        return (mapping.findForward("supportselectioncallback_success"));
        
                } catch (ConstraintException appe) {
                        request.setAttribute("exception", appe);
                        return mapping.findForward("supportselectioncallback_success");
                } catch (ApplicationException appe) {           
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));

                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel "
                                        +" felrapporten skulle skapas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".showAllMailingLists()","Support",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
        
        }
        /**
         * Writes the file for the last report search straight to the response. It returns nothing,
         * so no forward follows and the bytes written here are the whole reply.
         * supportSelectionCallback must have run earlier in the same session.
         */
        public void exportFile(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, ParameterException, ClientException {

                HttpSession session = request.getSession();
                // Both objects come from the session that supportSelectionCallback filled; in a
                // new session both are null.
                SupportCriteria criteria = (SupportCriteria)session.getAttribute("criteria");
                ValueListHandler searchResults = (ValueListHandler)session.getAttribute("valuelist");

                // The three checks below run before any header is set, so a failure leaves the
                // response untouched for the container's error handling.
                if (criteria==null) {
                        throw new ParameterException("Filen kan inte genereras då sökkriterierna saknas.");
                }
                if (searchResults ==null) {
                        throw new ParameterException("Filen kan inte genereras då sökresultatet saknas.");
                }
                String filename = criteria.getFilename();
                if (filename==null) {
                        throw new ParameterException("Filen kan inte genereras då filnamnet inte skapats.");
                }

                StringBuffer fileContents = null;        		
                try {
                        SupportFileManager sfm = new SupportFileManager();
                        // The whole file is built in memory as a StringBuffer before anything is
                        // sent, so a failure while building it never produces a half-written
                        // download.
                        fileContents = sfm.createFile(searchResults,criteria);  
                } catch (Exception e) {
                        // Logs the message and then rethrows it as a ClientException whose text
                        // holds the exception class name and message.
                        BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportAction",  true, "Action tog emot ett Exception " + e.getMessage());
                        throw new ClientException("Ett fel uppstod när filen skulle genereras. Felmeddelande: " + e.getClass().getName() + " :" + e.getMessage());
                }

                // set response headers
                byte[] fileBytes = fileContents.toString().getBytes();
                // Headers go out before the body, because they can no longer be changed once the
                // output stream is committed. The length is the byte count, not the character
                // count: a one-character "å" can take two bytes in a multibyte default charset, so
                // it is measured after getBytes.
                setExcelResponseHeaders(request,response,fileBytes.length,filename);
                BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportAction",  true,"headers set.");


                // write response
                OutputStream os = null;
                try {
                        // The whole byte array is written in one call.
                        os = response.getOutputStream();
                        os.write(fileBytes);                        
                } catch (IOException e) {
                        // Only write failures are mapped here, to a Swedish ClientException about
                        // a communication error.
                        BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportAction",  true,"caught io exception");
                        throw new ClientException("Ett kommunikationsfel uppstod när filen genererades.");
                } finally {
                        // Closes the stream whether or not the write succeeded, and ignores errors
                        // from closing so they cannot hide an earlier exception.
                        try {if (os != null)os.close();} catch(Exception e) {}	        			
                }
        }		
        /**
         * @param req        The incoming HTTPServlet request
         * @param res        The outgoing HTTPServlet response
         * @param length     The content length
         * @param filename   The name of the attached file
         */
        protected void setExcelResponseHeaders(HttpServletRequest req, HttpServletResponse res,int length,String filename) throws ClientException {
                // Sets the spreadsheet MIME type, so the client treats the body as a spreadsheet
                // file and not as a page.
                res.setContentType("application/vnd.ms-excel");
                // The attachment disposition asks the browser to save the body under the given
                // filename rather than show it inline.
                res.setHeader("Content-disposition","attachment;filename=" + filename);
                // Must equal the number of bytes the caller writes afterwards, which is why
                // exportFile passes the length of the encoded byte array.
                res.setContentLength(length);
        
                // prepare the incoming USER_AGENT header to help with client type determination below
                String userAgent = req.getHeader("USER_AGENT");
        
                // if Internet Explorer version 5.x then send Cache-control: Public header info
                if (userAgent != null && userAgent.toUpperCase().indexOf("MSIE 5") != -1) {
                        res.setHeader("Cache-control", "Public");
                } // end-if IE
        
                // if not Internet Explorer then send Expires: null header info
                else {
                        res.setHeader("Expires", null);
                } // end-else non-IE
        
        }
        /**
         * <code>supportErrorForm</code> shows the form for reporting an error.
         */
        public ActionForward supportErrorForm(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
        
                try {
                        SupportBeanData sbd = new SupportBeanData();
                        // Request parameters fill the bean first, and the fields set after this
                        // line overwrite whatever the request sent for them.
                        RequestUtils.populate(sbd,request);
                        // Registration date is always today in yyyy-MM-dd, so a regDate parameter
                        // has no effect on this form.
                        setRegDateToday(sbd);                
                        // An empty error source id becomes "1"; any other value sent by the
                        // request is kept.
                        if (sbd.getErrorSourceId().equalsIgnoreCase("")) {
                                sbd.setErrorSourceId("1");
                        }
                        // Calling system and type are cleared and status is forced to "1" after
                        // population, so the request cannot preset them on a new error report.
                        sbd.setCallingSystemId("");
                        sbd.setStatusId("1");
                        sbd.setTypeId("");
                        // User data is applied last, so sign, email and telephone always come from
                        // the logged-in user and not from request parameters.
                        AcsUserBeanData acsUser = getUserData(request);        
                        addUserDataToCase(acsUser, sbd);
                        request.setAttribute("supportbean", sbd);
        
                } catch (Exception e) {
                        // Any failure, including the user lookup, is wrapped in a ClientException
                        // and shown on the global error page.
                        ApplicationException exWrap = new ClientException("Ett oväntat fel "
                                        +" felanmälansformuläret skulle visas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".supportErrorForm()","Support",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
        
                return (mapping.findForward("supportcallback_success"));
        }	
        /**
         * <code>supportListForm</code> shows a list of support cases.
         */
        public ActionForward supportListForm(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                // Passed empty to the page; only resultvector holds search data.
                Vector appvector = new Vector();
                try {
                        AcsUserBeanData acsUser = getUserData(request);
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();                        
                        SupportCriteria myCriteria = null;
                        SupportBeanData sbd = null;
                        HttpSession session = request.getSession();
                        // Only the presence of redoLatestSearch counts, not its value. It reuses
                        // the criteria and bean saved by an earlier search in this session; if
                        // there was none, the attribute is null and getSb throws, which ends in
                        // the generic catch.
                        if (request.getParameter("redoLatestSearch")!=null) {
                                myCriteria = (SupportCriteria)session.getAttribute("latestSearchCriteria");
                                sbd = myCriteria.getSb();
                        } else {
                                // Bean and criteria are both populated from the same request, and
                                // setSb then attaches the bean, replacing any bean that population
                                // put on the criteria.
                                sbd = new SupportBeanData();
                                RequestUtils.populate(sbd,request);
                                myCriteria = new SupportCriteria();
                                RequestUtils.populate(myCriteria,request);
                                myCriteria.setSb(sbd);
                        }
                        // The search runs with either the saved or the new criteria, so a redo
                        // repeats the earlier filters exactly.
                        ValueListHandler vlh    = myDelegate.findSupportCases(myCriteria);                        
                        sbd.setSuperUserName(myDelegate.getSupportSuperUser(acsUser.getUserName()));
                        request.setAttribute("supportbean", sbd);
                        request.setAttribute("appvector", appvector);
                        // The page receives the handler's list, while the handler itself goes into
                        // the session for printList.
                        request.setAttribute("resultvector", vlh.getList());
                        // Saved in both request and session: the page can render the current
                        // filters, and a later redoLatestSearch call finds them in the session.
                        request.setAttribute("latestSearchCriteria",myCriteria);
                        session.setAttribute(SUPPORT_LIST_SEARCH_RESULT_KEY,vlh);
                        session.setAttribute("latestSearchCriteria",myCriteria);
                } catch (ConstraintException appe) {
                        request.setAttribute("exception", appe);
                        return mapping.findForward("supportlistform_success");
                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
        
        
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel "
                                        +" sökning efter supportärenden utfördes.","Oväntat fel"			
                                        ,this.getClass().getName() + ".supportListForm()","Support",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                } 
                return (mapping.findForward("supportlistform_success"));
        }
        /**
         * <code>supportCallback</code> adds a new support case, optionally with an attached document.
         */
        public ActionForward supportCallback(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                // Declared outside the try, so it is still in scope in the catch blocks.
                DiskFile file = null;
                try {
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();
                        SupportBeanData sbd = new SupportBeanData(); 
                        AcsUserBeanData acsUser = getUserData(request);

                        // Here we populate the object with what the caller sent us.          
                        if (request.getParameter("errorSourceId")!=null) { sbd.setErrorSourceId(request.getParameter("errorSourceId")); }          
                        if (request.getParameter("supportId") !=null) { sbd.setSupportId(request.getParameter("supportId")); }          
                        if (request.getParameter("callingForm") !=null) { sbd.setCallingForm(request.getParameter("callingForm")); }          
                        if (request.getParameter("callingSystemId") !=null) { sbd.setCallingSystemId(request.getParameter("callingSystemId")); }          
                        if (request.getParameter("stackTrace") !=null) { sbd.setStackTrace(request.getParameter("stackTrace")); }
                        if (request.getParameter("statusId") !=null) {        				
                                        sbd.setStatusId(request.getParameter("statusId"));        				
                        }
                        if (request.getParameter("regDate") !=null) {
                                sbd.setRegDate(request.getParameter("regDate"));
                        }
                        if (request.getParameter("typeId") !=null) { sbd.setTypeId(request.getParameter("typeId")); }
                        if (request.getParameter("description") !=null) { sbd.setDescription(request.getParameter("description")); }
                        if (request.getParameter("prioId") !=null) { sbd.setPrioId(request.getParameter("prioId")); }
                        if (request.getParameter("errorArea") !=null) { sbd.setErrorArea(request.getParameter("errorArea")); }
                        if (request.getParameter("respond") !=null) { sbd.setRespond(request.getParameter("respond")); }
                        if (request.getParameter("enddate") !=null) { sbd.setEnddate(request.getParameter("enddate")); }
                        if (request.getParameter("documentId") !=null) { sbd.setDocumentId(request.getParameter("documentId")); }
                        if (request.getParameter("installationId") !=null) { sbd.setInstallationId(request.getParameter("installationId")); }        				
                        if (request.getParameter("changeSign") !=null) { sbd.setChangeSign(request.getParameter("changeSign")); }
                        if (request.getParameter("changeDate") !=null) { sbd.setChangeDate(request.getParameter("changeDate")); }
                        if (request.getParameter("versionId") !=null) { sbd.setVersionId(request.getParameter("versionId")); }
                        if (request.getParameter("adminSign") !=null) { sbd.setAdminSign(request.getParameter("adminSign")); }
                        if (request.getParameter("errorTerm") !=null) { sbd.setErrorTerm(request.getParameter("errorTerm")); }

                        // Applied after the parameters, so sign, email and telephone from the
                        // logged-in user replace any values the request sent.
                        addUserDataToCase(acsUser, sbd);                             
                        // The mapping must use DocumentForm; any other form type throws
                        // ClassCastException, which the generic catch turns into the error page.
                        DocumentForm docForm = (DocumentForm)form;        			
                        file = (DiskFile) docForm.getSupportFile();        			
        
                        // A missing upload and an upload with an empty file name are treated
                        // alike: the case is added without a document.
                        if (file==null || file.getFileName().equals("")) {
                                // The bean returned by the delegate replaces the local one, so
                                // supportbean shows what the delegate stored and returned.
                                sbd = myDelegate.addSupportCase(sbd);
                                request.setAttribute("supportbean", sbd);
                                // A non-empty document id means the case already points at a
                                // document. Only its id and the linkName parameter go into
                                // documentbean, and no document bytes are loaded.
                                if (!sbd.getDocumentId().equals("")) {
                                        SupportDocumentVO document = new SupportDocumentVO();		
                                        document.setDocumentId(sbd.getDocumentId());
                                        document.setLinkName(request.getParameter("linkName"));
                                        request.setAttribute("documentbean", document);
                                }        		
                        } else {
        
                                // The uploaded file's type, size and bytes and its name as link
                                // name go into one value object; getFileData reads the whole
                                // upload into memory.
                                SupportDocumentVO document = new SupportDocumentVO();
                                document.setContentType(file.getContentType());
                                document.setFileSize(file.getFileSize());        			
                                document.setDocument(file.getFileData());        			
                                document.setLinkName(file.getFileName());
        
                                // Case and document are passed together to one delegate call, and
                                // the returned composite supplies both request beans.
                                SupportCompositeVO composite = myDelegate.addSupportCaseWithDocument(sbd,document);                                                
        
                                request.setAttribute("supportbean",composite.getCaseBean());
                                request.setAttribute("documentbean",composite.getDocumentVO());
                        }
                } catch (ConstraintException appe) {
                        // After a constraint failure the exception is set and the same
                        // request_page routing as on success picks the forward.
                        request.setAttribute("exception", appe);
        
        
                        // Maps the calling page to its forward: supportFormKSS and
                        // supportErrorForm go to showSuccessConfirmation, supportManagementFormNet
                        // to supportmanagementnet_success, supportHelpdeskForm to
                        // supportform_success and supportManagementForm to
                        // supportmanagement_success; any other value falls through to
                        // showSuccessConfirmation.
                        if (request.getParameter("request_page") != null) {
                                        if( request.getParameter("request_page").equals("supportFormKSS") ) {
                                                return mapping.findForward("showSuccessConfirmation");
                                        } else if( request.getParameter("request_page").equals("supportManagementFormNet") ) {
                                                return mapping.findForward("supportmanagementnet_success");
                                        } else if( request.getParameter("request_page").equals("supportHelpdeskForm") ) {
                                                return (mapping.findForward("supportform_success"));
                                        } else if( request.getParameter("request_page").equals("supportManagementForm") ) {
                                                return mapping.findForward("supportmanagement_success");
                                        } else if ( request.getParameter("request_page").equals("supportErrorForm"))  {
                                                return mapping.findForward("showSuccessConfirmation");        			                                        			
                                        } 
                        } 
                        return mapping.findForward("showSuccessConfirmation");
        
                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
        
        
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel "
                                        +" supportärende skulle läggas till.","Oväntat fel"			
                                        ,this.getClass().getName() + ".supportCallback()","Support",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                } 
                // Same routing as in the constraint branch, so a successful add and a constraint
                // failure from the same page land on the same view.
                if (request.getParameter("request_page") != null) {
                                if( request.getParameter("request_page").equals("supportFormKSS") ) {
                                        return mapping.findForward("showSuccessConfirmation");
                                } else if( request.getParameter("request_page").equals("supportManagementFormNet") ) {
                                        return mapping.findForward("supportmanagementnet_success");
                                } else if( request.getParameter("request_page").equals("supportHelpdeskForm") ) {
                                        return (mapping.findForward("supportform_success"));
                                } else if( request.getParameter("request_page").equals("supportManagementForm") ) {
                                        return mapping.findForward("supportmanagement_success");
                                } else if ( request.getParameter("request_page").equals("supportErrorForm"))  {
                                        return mapping.findForward("showSuccessConfirmation");        			
                                } 
                } 
                return mapping.findForward("showSuccessConfirmation");
        } 
        /**
         * Saves changes to an existing case from the posted fields, with an optional new uploaded
         * document, and then returns to the page named in request_page.
         */
        public ActionForward supportCallbackUpdate(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                DiskFile file = null;
                try {
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();
                        SupportBeanData sbd = new SupportBeanData();        			

                        // Most fields are copied only when present, but changeSign, changeDate,
                        // versionId, adminSign and errorTerm are set to an empty string when
                        // absent, so the saved case never carries a leftover value for them.
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
                        }
                        if (request.getParameter("errorSourceId") !=null) {
                                sbd.setErrorSourceId(request.getParameter("errorSourceId"));
                        } 
                        if (request.getParameter("callingForm") !=null) {
                                sbd.setCallingForm(request.getParameter("callingForm"));
                        } 
                        if (request.getParameter("callingSystemId") !=null) {
                                sbd.setCallingSystemId(request.getParameter("callingSystemId"));
                        } 
                        if (request.getParameter("stackTrace") !=null) {
                                sbd.setStackTrace(request.getParameter("stackTrace"));
                        }
                        if (request.getParameter("sign") !=null) {
                                sbd.setSign(request.getParameter("sign"));
                        } 
                        if (request.getParameter("statusId") !=null) {
                                sbd.setStatusId(request.getParameter("statusId"));
                        } 
                        if (request.getParameter("regDate") !=null) {
                                sbd.setRegDate(request.getParameter("regDate"));
                        } 
                        if (request.getParameter("telephone") !=null) {
                                sbd.setTelephone(request.getParameter("telephone"));
                        } 
                        if (request.getParameter("email") !=null) {
                                sbd.setEmail(request.getParameter("email"));
                        } 
                        if (request.getParameter("typeId") !=null) {
                                sbd.setTypeId(request.getParameter("typeId"));
                        } 
                        if (request.getParameter("description") !=null) {
                                sbd.setDescription(request.getParameter("description"));
                        }
                        if (request.getParameter("prioId") !=null) {
                                sbd.setPrioId(request.getParameter("prioId"));
                        }
                        if (request.getParameter("errorArea") !=null) {
                                sbd.setErrorArea(request.getParameter("errorArea"));        				
                        }        				
                        if (request.getParameter("respond") !=null) {
                                sbd.setRespond(request.getParameter("respond"));        				
                        }
                        if (request.getParameter("enddate") !=null) {
                                sbd.setEnddate(request.getParameter("enddate"));
                        }        				
                        if (request.getParameter("documentId") !=null) {
                                sbd.setDocumentId(request.getParameter("documentId"));
                        }        				
                        if (request.getParameter("installationId") !=null) {
                                sbd.setInstallationId(request.getParameter("installationId"));
                        }        				
                        if (request.getParameter("changeSign") !=null) {
                                sbd.setChangeSign(request.getParameter("changeSign"));
                        }        				
                        else {
                                sbd.setChangeSign("");
                        }
                        if (request.getParameter("changeDate") !=null) {
                                sbd.setChangeDate(request.getParameter("changeDate"));        				
                        }
                        else {
                                        sbd.setChangeDate("");        				
                        }
                        if (request.getParameter("versionId") !=null) {        				
                                sbd.setVersionId(request.getParameter("versionId"));        					
                        }
                        else {
                                sbd.setVersionId("");        				
                        }
                        if (request.getParameter("adminSign") !=null) {        				        				
                                sbd.setAdminSign(request.getParameter("adminSign"));         					
                        }
                        else {
                                sbd.setAdminSign("");        				
                        }
        
                        if (request.getParameter("errorTerm") !=null) {
                                sbd.setErrorTerm(request.getParameter("errorTerm")); 
                        } 
                        else {
                                sbd.setErrorTerm("");			                					
                        }

                        // The date is formatted once as yyyy-MM-dd and used for both flags below.
                        Date d = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String todayStr = format.format(d);
                        // Only the presence of qorderdate or qconfirmdate matters: each present
                        // flag stamps today's date on its field, and the parameter's value is
                        // ignored.
                        if (request.getParameter("qorderdate") !=null) {
                                sbd.setOrderdate(todayStr);
                        }
                        if (request.getParameter("qconfirmdate") !=null) {        				
                                 sbd.setConfirmdate(todayStr);
                        }                	                

                        // The same upload test as in supportCallback decides between a plain save
                        // and a save together with the document.
                        DocumentForm docForm = (DocumentForm)form;
                        file = (DiskFile) docForm.getSupportFile();
                        if (file==null || file.getFileName().equals("")) {
                                // The returned bean replaces the local one before supportbean is
                                // set further down.
                                sbd = myDelegate.saveSupportCase(sbd);
                                if (!sbd.getDocumentId().equals("")) {
                                        SupportDocumentVO document = new SupportDocumentVO();
                                        document.setDocumentId(sbd.getDocumentId());
                                        document.setLinkName(request.getParameter("linkName"));
                                        request.setAttribute("documentbean", document);
                                }
        
                        } else {
                                SupportDocumentVO document = new SupportDocumentVO();
                                document.setContentType(file.getContentType());
                                document.setFileSize(file.getFileSize());
                                document.setDocument(file.getFileData());
                                document.setLinkName(file.getFileName());
                                SupportCompositeVO composite = myDelegate.saveSupportCaseWithDocument(sbd,document);                                                
                                // Taken from the composite, so supportbean below shows the case as
                                // it was returned together with the new document.
                                sbd = composite.getCaseBean();
                                request.setAttribute("documentbean",composite.getDocumentVO());
                        }
        
                        // The literal comes first in the comparison, so a missing request_page
                        // gives false instead of throwing. Only the management net page gets the
                        // mailing lists.
                        if ("supportManagementFormNet".equals(request.getParameter("request_page"))) {

                                //Get all mailing lists

        			MailingListServicesDelegate delegate = new MailingListServicesDelegate();
        			Vector listOfMailingLists = delegate.findAllMailingLists();

                                //Set the returned vector as request attribute for usage on jsp page

        			request.setAttribute("mailingLists",listOfMailingLists);

        		}
        
                        // Forwards the pop-up flag only when popUp is exactly "true", so the page
                        // can tell it was opened as a pop-up.
                        if (request.getParameter("popUp")!=null && request.getParameter("popUp").equals("true")) {
                                request.setAttribute("popUp","true");
                        }
                        request.setAttribute("supportbean", sbd);
        
                } catch (ConstraintException appe) {
                        // Unlike the other catches, a constraint failure here forwards to
                        // showAllLists.
                        request.setAttribute("exception", appe);
                        return mapping.findForward("showAllLists");

                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
        
        
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel "
                                        +" listan över mailinglistorna skulle hämtas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".supportCallbackUpdate()","Support",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                } 
                // Like the routing in supportCallback, except that supportFormKSS goes to
                // showErrorFormKSS and supportErrorForm, like unknown pages, to
                // supportcallback_success.
                if (request.getParameter("request_page") != null) {
                                if( request.getParameter("request_page").equals("supportFormKSS") ) {
                                        return (mapping.findForward("showErrorFormKSS"));
                                } else if( request.getParameter("request_page").equals("supportManagementFormNet") ) {
                                        return mapping.findForward("supportmanagementnet_success");
                                } else if( request.getParameter("request_page").equals("supportHelpdeskForm") ) {
                                        return (mapping.findForward("supportform_success"));
                                } else if( request.getParameter("request_page").equals("supportManagementForm") ) {
                                        return mapping.findForward("supportmanagement_success");
                                } else if ( request.getParameter("request_page").equals("supportErrorForm"))  {
                                        return mapping.findForward("supportcallback_success");        			                                        			
                                } 
                } 
                return mapping.findForward("supportcallback_success");
        }

        /**
         * Puts a placeholder support case in the request object
         * and forwards depending on the requesting page.
         */
        public ActionForward emailListVector(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
        
                try {
                        // Only sign and registration date are set, to fixed values; the other
                        // fields keep the bean's defaults.
                        SupportBeanData sbd = new SupportBeanData();

                        sbd.setSign("Kalle");                        
                        sbd.setRegDate("2002-04-29");

                        request.setAttribute("supportbean", sbd);
        
                } catch (Exception e) {
                        // Logs and rethrows, so any failure goes to Struts exception handling
                        // rather than a forward.
                        BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportAction",  true,"Exception in SupportServlet.supportForm:"+e.getMessage());
                        throw e;
                }
        
                // getParameterValues is used for the null check and getParameter for the
                // comparisons, which reads the first value of the same parameter.
                if (request.getParameterValues("request_page") != null) {
                        // supportListForm and supportManagementFormNet share one forward; unknown
                        // pages fall through to supportcallback_success.
                        if( request.getParameter("request_page").equals("supportListForm") || 
                                request.getParameter("request_page").equals("supportManagementFormNet")) {
                                return mapping.findForward("supportmanagementnet_success");
                        } else if( request.getParameter("request_page").equals("supportHelpdeskForm") ) {
                                return (mapping.findForward("supportform_success"));
                        } else if ( request.getParameter("request_page").equals("supportErrorForm"))  {
                                return mapping.findForward("supportcallback_success");        			                                        			
                        } 
                } 
        
                return mapping.findForward("supportcallback_success");	
        }

        /**
         * Loads one case by id for the management view, together with its document metadata, the
         * superuser name and all mailing lists, and forwards to the management page.
         */
        public ActionForward supportForm(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
        
                Vector appvector = new Vector();
                try {
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();
                        SupportBeanData sbd = new SupportBeanData(); 
        
                        AcsUserBeanData acsUser = getUserData(request);        			
                        // The populated values do not survive: only the supportId is used below,
                        // and the bean is then replaced by the one loaded from the delegate.
                        RequestUtils.populate(sbd,request);
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
        
                        }
                        // The lookup result replaces the bean completely, so the page shows the
                        // stored case and not the request values.
                        sbd = myDelegate.findSupportCase(sbd.getSupportId());
                        sbd.setSuperUserName( myDelegate.getSupportSuperUser(acsUser.getUserName()));        
                        // Both a null and an empty document id mean the case has no document, and
                        // then documentbean is not set.
                        if (sbd.getDocumentId()!= null && ! sbd.getDocumentId().equals("")) {
                                String documentId = sbd.getDocumentId();
                                // Loads metadata only, without the document bytes; the bytes are
                                // fetched later by showDocument when the user opens the link.
                                SupportDocumentVO document = myDelegate.getSupportDocumentInfoOnly(documentId); 
                                request.setAttribute("documentbean", document);
                        }

                        request.setAttribute("supportbean", sbd);
                        request.setAttribute("appvector", appvector);

                        //Get all mailing lists and forward them to the jsp page
        
                        MailingListServicesDelegate delegate = new MailingListServicesDelegate();
                        // Every mailing list is loaded, so the page can offer them for
                        // sendMailToLists.
                        Vector listOfMailingLists = delegate.findAllMailingLists();
        
                        request.setAttribute("mailingLists",listOfMailingLists);
                        
                } catch (Exception e) {
                        // Logs and rethrows the original exception, so callers see the same
                        // failure type as the delegate raised.
                        BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportAction",  true,"Exception in SupportAction.supportForm:"+e.getMessage());
                        throw e;
                }
        
                if (request.getParameterValues("request_page") != null) {

                        if( !request.getParameterValues("request_page").equals("supportListForm")) {
                                return mapping.findForward("supportmanagementnet_success");

                        } else if (request.getParameterValues("request_page").equals("supportListForm")) {                        
                                emailListVector(mapping, form, request, response);
                        }
                }

                return mapping.findForward("supportmanagementnet_success");
        }
        /**
         * <code>supportHelpdeskForm</code> shows a support case for the helpdesk.
         */
        public ActionForward supportHelpdeskForm(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                try {
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();
                        SupportCriteria myCriteria = new SupportCriteria();
                        SupportBeanData sbd = new SupportBeanData(); 

                        RequestUtils.populate(sbd,request);
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));

                        }
                        myCriteria.setSb(sbd);
                        
                        // The bean loaded by id replaces the populated one, so only the supportId
                        // parameter affects what is shown.
                        sbd = myDelegate.findSupportCase(sbd.getSupportId());
                        request.setAttribute("supportbean", sbd);

                        // Document metadata is attached only when the stored case has a non-empty
                        // document id.
                        if (sbd.getDocumentId()!= null && ! sbd.getDocumentId().equals("")) {
                                String documentId = sbd.getDocumentId();
                                SupportDocumentVO document = myDelegate.getSupportDocumentInfoOnly(documentId); 
                                request.setAttribute("documentbean", document);
                        }

                } catch (Exception e) {
                        // Logs and rethrows for Struts exception handling; there is no forward to
                        // the error page here.
                        BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportAction",  true,"Exception in SupportServlet.supportForm:"+e.getMessage());
                        throw e;
                }
        
                return (mapping.findForward("supportform_success"));
        }
        /**
         * <code>forwardToManagement</code> forwards a support case to Management.
         */
        public ActionForward forwardToManagement(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                try {
                        // A new delegate per request, so no delegate state is shared between
                        // requests.
                        SupportServicesDelegate delegate = new SupportServicesDelegate();              
                        SupportBeanData sbd = new SupportBeanData();
        
                        // Builds the case only from the parameters present; unlike the mail
                        // actions, absent change and version fields are not reset to empty strings
                        // here.
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
                        }
                        if (request.getParameter("errorSourceId") !=null) {
                                sbd.setErrorSourceId(request.getParameter("errorSourceId"));
                        } 
                        if (request.getParameter("callingForm") !=null) {
                                sbd.setCallingForm(request.getParameter("callingForm"));
                        } 
                        if (request.getParameter("callingSystemId") !=null) {
                                sbd.setCallingSystemId(request.getParameter("callingSystemId"));
                        } 
                        if (request.getParameter("stackTrace") !=null) {
                                sbd.setStackTrace(request.getParameter("stackTrace"));
                        }
                        if (request.getParameter("sign") !=null) {
                                sbd.setSign(request.getParameter("sign"));
                        } 
                        if (request.getParameter("statusId") !=null) {
                                sbd.setStatusId(request.getParameter("statusId"));
                        } 
                        if (request.getParameter("regDate") !=null) {
                                sbd.setRegDate(request.getParameter("regDate"));
                        } 
                        if (request.getParameter("telephone") !=null) {
                                sbd.setTelephone(request.getParameter("telephone"));
                        } 
                        if (request.getParameter("email") !=null) {
                                sbd.setEmail(request.getParameter("email"));
                        } 
                        if (request.getParameter("typeId") !=null) {
                                sbd.setTypeId(request.getParameter("typeId"));
                        } 
                        if (request.getParameter("description") !=null) {
                                sbd.setDescription(request.getParameter("description"));
                        }
                        if (request.getParameter("prioId") !=null) {
                                sbd.setPrioId(request.getParameter("prioId"));
                        }
                        if (request.getParameter("errorArea") !=null) {
                                sbd.setErrorArea(request.getParameter("errorArea"));        				
                        }        				
                        if (request.getParameter("respond") !=null) {
                                sbd.setRespond(request.getParameter("respond"));        				
                        }
                        if (request.getParameter("enddate") !=null) {
                                sbd.setEnddate(request.getParameter("enddate"));
                        }        				
                        if (request.getParameter("documentId") !=null) {
                                sbd.setDocumentId(request.getParameter("documentId"));
                        }        				
                        if (request.getParameter("installationId") !=null) {
                                sbd.setInstallationId(request.getParameter("installationId"));
                        }        				
                        if (request.getParameter("changeSign") !=null) {
                                sbd.setChangeSign(request.getParameter("changeSign"));
                        }        				
                        if (request.getParameter("changeDate") !=null) {
                                sbd.setChangeDate(request.getParameter("changeDate"));        				
                        }
                        if (request.getParameter("versionId") !=null) {        				
                                sbd.setVersionId(request.getParameter("versionId"));        					
                        }
                        if (request.getParameter("adminSign") !=null) {        				        				
                                sbd.setAdminSign(request.getParameter("adminSign"));         					
                        }			
                        if (request.getParameter("errorTerm") !=null) {
                                sbd.setErrorTerm(request.getParameter("errorTerm")); 
                        }                	                
                        // Same date stamping as in supportCallbackUpdate: each present flag sets
                        // today's date in yyyy-MM-dd.
                        Date d = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String todayStr = format.format(d);
                        if (request.getParameter("qorderdate") !=null) {
                                sbd.setOrderdate(todayStr);
                        }
                        if (request.getParameter("qconfirmdate") !=null) {        				
                                 sbd.setConfirmdate(todayStr);
                        }                	                
                        // When a document id came in, documentbean is rebuilt from it and
                        // linkName, so the returned page still shows the document link.
                        if (!sbd.getDocumentId().equals("")) {
                                SupportDocumentVO document = new SupportDocumentVO();		
                                document.setDocumentId(sbd.getDocumentId());
                                document.setLinkName(request.getParameter("linkName"));
                                request.setAttribute("documentbean", document);
                        }        		
        
                        // The delegate's return value is not kept, so supportbean below is the
                        // bean built from the request.
                        delegate.forwardToManagement(sbd); 
                        
                        request.setAttribute("supportbean", sbd);
                        // Forwards inside the try, so the code after the catches is never reached
                        // on success.
                        return (mapping.findForward("supportform_success"));
        
                } catch (ConstraintException appe) {
                        // Constraint failures return to the helpdesk form with the exception, so
                        // the user can correct the input.
                        request.setAttribute("exception", appe);
                        return mapping.findForward("supportform_success");

                } catch (BackendException backend) {
                        // BackendException is caught separately but handled like any other
                        // ApplicationException.
                        request.setAttribute("javax.servlet.jsp.jspException", backend);
                        return (mapping.findForward("globalErrorPage"));

                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
        
        
                } catch (Exception e) {
                        // Unexpected failures become a ClientException tagged with the KSS module
                        // and this method's name.
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" ärendet skulle skickas vidare till Management.","Oväntat fel"			
                                        ,this.getClass().getName() + ".forwardToManagement()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
        
        } 
        /**
         * <code>sendHelpdeskResponseMail</code> sends the helpdesk response for a support case by mail.
         */
        public ActionForward sendHelpdeskResponseMail(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                try {
                        SupportServicesDelegate delegate = new SupportServicesDelegate();              
                        SupportBeanData sbd = new SupportBeanData();
        
                        // Fills the bean from the posted fields. Absent change, version, admin and
                        // error-term fields become empty strings, the same as in
                        // supportCallbackUpdate.
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
                        }
                        if (request.getParameter("errorSourceId") !=null) {
                                sbd.setErrorSourceId(request.getParameter("errorSourceId"));
                        } 
                        if (request.getParameter("callingForm") !=null) {
                                sbd.setCallingForm(request.getParameter("callingForm"));
                        } 
                        if (request.getParameter("callingSystemId") !=null) {
                                sbd.setCallingSystemId(request.getParameter("callingSystemId"));
                        } 
                        if (request.getParameter("stackTrace") !=null) {
                                sbd.setStackTrace(request.getParameter("stackTrace"));
                        }
                        if (request.getParameter("sign") !=null) {
                                sbd.setSign(request.getParameter("sign"));
                        } 
                        if (request.getParameter("statusId") !=null) {
                                sbd.setStatusId(request.getParameter("statusId"));
                        } 
                        if (request.getParameter("regDate") !=null) {
                                sbd.setRegDate(request.getParameter("regDate"));
                        } 
                        if (request.getParameter("telephone") !=null) {
                                sbd.setTelephone(request.getParameter("telephone"));
                        } 
                        if (request.getParameter("email") !=null) {
                                sbd.setEmail(request.getParameter("email"));
                        } 
                        if (request.getParameter("typeId") !=null) {
                                sbd.setTypeId(request.getParameter("typeId"));
                        } 
                        if (request.getParameter("description") !=null) {
                                sbd.setDescription(request.getParameter("description"));
                        }
                        if (request.getParameter("prioId") !=null) {
                                sbd.setPrioId(request.getParameter("prioId"));
                        }
                        if (request.getParameter("errorArea") !=null) {
                                sbd.setErrorArea(request.getParameter("errorArea"));        				
                        }        				
                        if (request.getParameter("respond") !=null) {
                                sbd.setRespond(request.getParameter("respond"));        				
                        }
                        if (request.getParameter("enddate") !=null) {
                                sbd.setEnddate(request.getParameter("enddate"));
                        }        				
                        if (request.getParameter("documentId") !=null) {
                                sbd.setDocumentId(request.getParameter("documentId"));
                        }        				
                        if (request.getParameter("installationId") !=null) {
                                sbd.setInstallationId(request.getParameter("installationId"));
                        }
        
                        if (request.getParameter("changeSign") !=null) {
                                sbd.setChangeSign(request.getParameter("changeSign"));
                        }        				
                        else {
        				sbd.setChangeSign("");
                        }
        
                        if (request.getParameter("changeDate") !=null) {
                                sbd.setChangeDate(request.getParameter("changeDate"));        				
                        }
                        else {
        				sbd.setChangeDate("");        				
                        }
        
                        if (request.getParameter("versionId") !=null) {        				
                                sbd.setVersionId(request.getParameter("versionId"));        					
                        }
                        else {
        				sbd.setVersionId("");        				
                        }
        
                        if (request.getParameter("adminSign") !=null) {        				        				
                                sbd.setAdminSign(request.getParameter("adminSign"));         					
                        }
                        else {
                                sbd.setAdminSign("");        				
                        }
                        if (request.getParameter("errorTerm") !=null) {
                                sbd.setErrorTerm(request.getParameter("errorTerm")); 
                        }
                        else {
                                sbd.setErrorTerm("");			                					
                        }

                        // Today's date is applied only for the date flags that are present in the
                        // request.
                        Date d = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String todayStr = format.format(d);
                        if (request.getParameter("qorderdate") !=null) {
                                sbd.setOrderdate(todayStr);
                        }
                        if (request.getParameter("qconfirmdate") !=null) {        				
                                 sbd.setConfirmdate(todayStr);
                        }                	                
        
                        // Unlike forwardToManagement, the returned bean replaces the local one, so
                        // supportbean shows what the delegate returned after sending.
                        sbd = delegate.sendHelpdeskResponseMail(sbd); 
                        
                        request.setAttribute("supportbean", sbd);
        
                } catch (ConstraintException appe) {
                        // A constraint failure always returns to the helpdesk form and ignores
                        // request_page.
                        request.setAttribute("exception", appe);
                        return mapping.findForward("supportform_success");

                } catch (BackendException backend) {
                        request.setAttribute("javax.servlet.jsp.jspException", backend);
                        return (mapping.findForward("globalErrorPage"));

                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
        
        
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" svaret skulle skickas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".sendHelpdeskResponseMail()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
                // Same page routing as supportCallbackUpdate, except that an absent or unknown
                // request_page leads to supportform_success.
                if (request.getParameter("request_page") != null) {
                                if( request.getParameter("request_page").equals("supportFormKSS") ) {
                                        return mapping.findForward("showErrorFormKSS");
                                } else if( request.getParameter("request_page").equals("supportManagementFormNet") ) {
                                        return mapping.findForward("supportmanagementnet_success");
                                } else if( request.getParameter("request_page").equals("supportHelpdeskForm") ) {
                                        return (mapping.findForward("supportform_success"));
                                } else if( request.getParameter("request_page").equals("supportManagementForm") ) {
                                        return mapping.findForward("supportmanagement_success");
                                } else if ( request.getParameter("request_page").equals("supportErrorForm"))  {
                                        return mapping.findForward("supportcallback_success");
                                } 
                } 
                return (mapping.findForward("supportform_success"));
        
        } 
        /**
         * <code>sendManagementResponseMail</code> sends the Management response for a support case by mail.
         */
        public ActionForward sendManagementResponseMail(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                try {
                        // A new delegate per request; its mail call below returns the updated
                        // bean.
                        SupportServicesDelegate delegate = new SupportServicesDelegate();                      
                        SupportServicesDelegate textdelegate = new SupportServicesDelegate();                      
                        SupportBeanData sbd = new SupportBeanData();
        
                        // Same parameter copying as sendHelpdeskResponseMail, with empty strings
                        // for absent change, version, admin and error-term fields.
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
                        }
                        if (request.getParameter("errorSourceId") !=null) {
                                sbd.setErrorSourceId(request.getParameter("errorSourceId"));
                        } 
                        if (request.getParameter("callingForm") !=null) {
                                sbd.setCallingForm(request.getParameter("callingForm"));
                        } 
                        if (request.getParameter("callingSystemId") !=null) {
                                sbd.setCallingSystemId(request.getParameter("callingSystemId"));
                        } 
                        if (request.getParameter("stackTrace") !=null) {
                                sbd.setStackTrace(request.getParameter("stackTrace"));
                        }
                        if (request.getParameter("sign") !=null) {
                                sbd.setSign(request.getParameter("sign"));
                        } 
                        if (request.getParameter("statusId") !=null) {
                                sbd.setStatusId(request.getParameter("statusId"));
                        } 
                        if (request.getParameter("regDate") !=null) {
                                sbd.setRegDate(request.getParameter("regDate"));
                        } 
                        if (request.getParameter("telephone") !=null) {
                                sbd.setTelephone(request.getParameter("telephone"));
                        } 
                        if (request.getParameter("email") !=null) {
                                sbd.setEmail(request.getParameter("email"));
                        } 
                        if (request.getParameter("typeId") !=null) {
                                sbd.setTypeId(request.getParameter("typeId"));
                        } 
                        if (request.getParameter("description") !=null) {
                                sbd.setDescription(request.getParameter("description"));
                        }
                        if (request.getParameter("prioId") !=null) {
                                sbd.setPrioId(request.getParameter("prioId"));
                        }
                        if (request.getParameter("errorArea") !=null) {
                                sbd.setErrorArea(request.getParameter("errorArea"));        				
                        }        				
                        if (request.getParameter("respond") !=null) {
                                sbd.setRespond(request.getParameter("respond"));        				
                        }
                        if (request.getParameter("enddate") !=null) {
                                sbd.setEnddate(request.getParameter("enddate"));
                        }        				
                        if (request.getParameter("documentId") !=null) {
                                sbd.setDocumentId(request.getParameter("documentId"));
                        }        				
                        if (request.getParameter("installationId") !=null) {
                                sbd.setInstallationId(request.getParameter("installationId"));
                        }
        
                        if (request.getParameter("changeSign") !=null) {
                                sbd.setChangeSign(request.getParameter("changeSign"));
                        }        				
                        else {
        				sbd.setChangeSign("");
                        }
        
                        if (request.getParameter("changeDate") !=null) {
                                sbd.setChangeDate(request.getParameter("changeDate"));        				
                        }
                        else {
        				sbd.setChangeDate("");        				
                        }
        
                        if (request.getParameter("versionId") !=null) {        				
                                sbd.setVersionId(request.getParameter("versionId"));        					
                        }
                        else {
        				sbd.setVersionId("");        				
                        }
        
                        if (request.getParameter("adminSign") !=null) {        				        				
                                sbd.setAdminSign(request.getParameter("adminSign"));         					
                        }
                        else {
                                sbd.setAdminSign("");        				
                        }
                        if (request.getParameter("errorTerm") !=null) {
                                sbd.setErrorTerm(request.getParameter("errorTerm")); 
                        }
                        else {
                                sbd.setErrorTerm("");			                					
                        }

                        // Present qorderdate or qconfirmdate flags stamp today's date.
                        Date d = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String todayStr = format.format(d);
                        if (request.getParameter("qorderdate") !=null) {
                                sbd.setOrderdate(todayStr);
                        }
                        if (request.getParameter("qconfirmdate") !=null) {        				
                                 sbd.setConfirmdate(todayStr);
                        }                	                

                        // The returned bean replaces the request-built one before it goes on the
                        // request.
                        sbd = delegate.sendManagementResponseMail(sbd); 
        
                        request.setAttribute("supportbean", sbd);
        
                } catch (ConstraintException appe) {
                        // Constraint failures return to the management net page rather than the
                        // helpdesk form.
                        request.setAttribute("exception", appe);
                        return mapping.findForward("supportmanagementnet_success");

                } catch (BackendException backend) {
                        request.setAttribute("javax.servlet.jsp.jspException", backend);
                        return (mapping.findForward("globalErrorPage"));

                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
        
        
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" svaret skulle skickas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".sendManagementResponseMail()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
                // Same routing table as the helpdesk mail action, but the fallback is
                // supportmanagementnet_success.
                if (request.getParameter("request_page") != null) {
                                if( request.getParameter("request_page").equals("supportFormKSS") ) {
                                        return mapping.findForward("showErrorFormKSS");
                                } else if( request.getParameter("request_page").equals("supportManagementFormNet") ) {
                                        return mapping.findForward("supportmanagementnet_success");
                                } else if( request.getParameter("request_page").equals("supportHelpdeskForm") ) {
                                        return (mapping.findForward("supportform_success"));
                                } else if( request.getParameter("request_page").equals("supportManagementForm") ) {
                                        return mapping.findForward("supportmanagement_success");
                                } else if ( request.getParameter("request_page").equals("supportErrorForm"))  {
                                        return mapping.findForward("supportcallback_success");
                                } 
                } 
                return (mapping.findForward("supportmanagementnet_success"));
        
        } 



        /**
         * <code>sendDescriptionMailFromUser</code> sends the user's
         * description of a support case by mail.
         */
        public ActionForward sendDescriptionMailFromUser(
                                ActionMapping mapping,
                                ActionForm      form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws IOException, ServletException, Exception {
                try {
                        // A new delegate per request; its sendDescriptionMailFromUser result
                        // becomes the page's bean.
                        SupportServicesDelegate delegate = new SupportServicesDelegate();                                             
                        SupportBeanData sbd = new SupportBeanData();
        
                        // The case is built from the posted fields with the same absent-field
                        // rules as the other mail actions.
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
                        }
                        if (request.getParameter("errorSourceId") !=null) {
                                sbd.setErrorSourceId(request.getParameter("errorSourceId"));
                        } 
                        if (request.getParameter("callingForm") !=null) {
                                sbd.setCallingForm(request.getParameter("callingForm"));
                        } 
                        if (request.getParameter("callingSystemId") !=null) {
                                sbd.setCallingSystemId(request.getParameter("callingSystemId"));
                        } 
                        if (request.getParameter("stackTrace") !=null) {
                                sbd.setStackTrace(request.getParameter("stackTrace"));
                        }
                        if (request.getParameter("sign") !=null) {
                                sbd.setSign(request.getParameter("sign"));
                        } 
                        if (request.getParameter("statusId") !=null) {
                                sbd.setStatusId(request.getParameter("statusId"));
                        } 
                        if (request.getParameter("regDate") !=null) {
                                sbd.setRegDate(request.getParameter("regDate"));
                        } 
                        if (request.getParameter("telephone") !=null) {
                                sbd.setTelephone(request.getParameter("telephone"));
                        } 
                        if (request.getParameter("email") !=null) {
                                sbd.setEmail(request.getParameter("email"));
                        } 
                        if (request.getParameter("typeId") !=null) {
                                sbd.setTypeId(request.getParameter("typeId"));
                        } 
                        if (request.getParameter("description") !=null) {
                                sbd.setDescription(request.getParameter("description"));
                        }
                        if (request.getParameter("prioId") !=null) {
                                sbd.setPrioId(request.getParameter("prioId"));
                        }
                        if (request.getParameter("errorArea") !=null) {
                                sbd.setErrorArea(request.getParameter("errorArea"));        				
                        }        				
                        if (request.getParameter("respond") !=null) {
                                sbd.setRespond(request.getParameter("respond"));        				
                        }
                        if (request.getParameter("enddate") !=null) {
                                sbd.setEnddate(request.getParameter("enddate"));
                        }        				
                        if (request.getParameter("documentId") !=null) {
                                sbd.setDocumentId(request.getParameter("documentId"));
                        }        				
                        if (request.getParameter("installationId") !=null) {
                                sbd.setInstallationId(request.getParameter("installationId"));
                        }
        
                        if (request.getParameter("changeSign") !=null) {
                                sbd.setChangeSign(request.getParameter("changeSign"));
                        }        				
                        else {
        				sbd.setChangeSign("");
                        }
        
                        if (request.getParameter("changeDate") !=null) {
                                sbd.setChangeDate(request.getParameter("changeDate"));        				
                        }
                        else {
        				sbd.setChangeDate("");        				
                        }
        
                        if (request.getParameter("versionId") !=null) {        				
                                sbd.setVersionId(request.getParameter("versionId"));        					
                        }
                        else {
        				sbd.setVersionId("");        				
                        }
        
                        if (request.getParameter("adminSign") !=null) {        				        				
                                sbd.setAdminSign(request.getParameter("adminSign"));         					
                        }
                        else {
                                sbd.setAdminSign("");        				
                        }
                        if (request.getParameter("errorTerm") !=null) {
                                sbd.setErrorTerm(request.getParameter("errorTerm")); 
                        }
                        else {
                                sbd.setErrorTerm("");			                					
                        }

                        // Today's date goes onto the order and confirm dates only when their flags
                        // are present.
                        Date d = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String todayStr = format.format(d);
                        if (request.getParameter("qorderdate") !=null) {
                                sbd.setOrderdate(todayStr);
                        }
                        if (request.getParameter("qconfirmdate") !=null) {        				
                                 sbd.setConfirmdate(todayStr);
                        }                	                
        
                        // Sends the user's description and takes the returned bean for the page.
                        sbd = delegate.sendDescriptionMailFromUser(sbd); 
        
                        request.setAttribute("supportbean",sbd);
        
                } catch (ConstraintException appe) {
                        // Constraint failures return to the management net page with the
                        // exception.
                        request.setAttribute("exception", appe);
                        return mapping.findForward("supportmanagementnet_success");

                } catch (BackendException backend) {
                        request.setAttribute("javax.servlet.jsp.jspException", backend);
                        return (mapping.findForward("globalErrorPage"));

                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));        
        
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" svaret skulle skickas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".sendManagementResponseMail()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
                // Routing matches sendManagementResponseMail, including the
                // supportmanagementnet_success fallback.
                if (request.getParameter("request_page") != null) {
                                if( request.getParameter("request_page").equals("supportFormKSS") ) {
                                        return mapping.findForward("showErrorFormKSS");
                                } else if( request.getParameter("request_page").equals("supportManagementFormNet") ) {
                                        return mapping.findForward("supportmanagementnet_success");
                                } else if( request.getParameter("request_page").equals("supportHelpdeskForm") ) {
                                        return (mapping.findForward("supportform_success"));
                                } else if( request.getParameter("request_page").equals("supportManagementForm") ) {
                                        return mapping.findForward("supportmanagement_success");
                                } else if ( request.getParameter("request_page").equals("supportErrorForm"))  {
                                        return mapping.findForward("supportcallback_success");
                                } 
                } 
                return (mapping.findForward("supportmanagementnet_success"));
        
        } 


        /**
         * <code>sendMailToLists</code> Send errorMessages to the selected e-mail lists.
         */
        public ActionForward sendMailToLists(
                                ActionMapping mapping,
                                ActionForm      form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws IOException, ServletException, Exception {
                try {
                     
                        // One delegate sends the mail; the mailing-list delegate below only
                        // supplies the lists for the page.
                        SupportServicesDelegate delegate = new SupportServicesDelegate();                              
                        SupportBeanData sbd = new SupportBeanData();
		
        		// The case is built from the posted fields with the same absent-field rules as the
        		// other mail actions.
        		if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
                        }
                        if (request.getParameter("errorSourceId") !=null) {
                                sbd.setErrorSourceId(request.getParameter("errorSourceId"));
                        } 
                        if (request.getParameter("callingForm") !=null) {
                                sbd.setCallingForm(request.getParameter("callingForm"));
                        } 
                        if (request.getParameter("callingSystemId") !=null) {
                                sbd.setCallingSystemId(request.getParameter("callingSystemId"));
                        } 
                        if (request.getParameter("stackTrace") !=null) {
                                sbd.setStackTrace(request.getParameter("stackTrace"));
                        }
                        if (request.getParameter("sign") !=null) {
                                sbd.setSign(request.getParameter("sign"));
                        } 
                        if (request.getParameter("statusId") !=null) {
                                sbd.setStatusId(request.getParameter("statusId"));
                        } 
                        if (request.getParameter("regDate") !=null) {
                                sbd.setRegDate(request.getParameter("regDate"));
                        } 
                        if (request.getParameter("telephone") !=null) {
                                sbd.setTelephone(request.getParameter("telephone"));
                        } 
                        if (request.getParameter("email") !=null) {
                                sbd.setEmail(request.getParameter("email"));
                        } 
                        if (request.getParameter("typeId") !=null) {
                                sbd.setTypeId(request.getParameter("typeId"));
                        } 
                        if (request.getParameter("description") !=null) {
                                sbd.setDescription(request.getParameter("description"));
                        }
                        if (request.getParameter("prioId") !=null) {
                                sbd.setPrioId(request.getParameter("prioId"));
                        }
                        if (request.getParameter("errorArea") !=null) {
                                sbd.setErrorArea(request.getParameter("errorArea"));        				
                        }        				
                        if (request.getParameter("respond") !=null) {
                                sbd.setRespond(request.getParameter("respond"));        				
                        }
                        if (request.getParameter("enddate") !=null) {
                                sbd.setEnddate(request.getParameter("enddate"));
                        }        				
                        if (request.getParameter("documentId") !=null) {
                                sbd.setDocumentId(request.getParameter("documentId"));
                        }        				
                        if (request.getParameter("installationId") !=null) {
                                sbd.setInstallationId(request.getParameter("installationId"));
                        }
        
                        if (request.getParameter("changeSign") !=null) {
                                sbd.setChangeSign(request.getParameter("changeSign"));
                        }        				
                        else {
        				sbd.setChangeSign("");
                        }
        
                        if (request.getParameter("changeDate") !=null) {
                                sbd.setChangeDate(request.getParameter("changeDate"));        				
                        }
                        else {
        				sbd.setChangeDate("");        				
                        }
        
                        if (request.getParameter("versionId") !=null) {        				
                                sbd.setVersionId(request.getParameter("versionId"));        					
                        }
                        else {
        				sbd.setVersionId("");        				
                        }
        
                        if (request.getParameter("adminSign") !=null) {        				        				
                                sbd.setAdminSign(request.getParameter("adminSign"));         					
                        }
                        else {
                                sbd.setAdminSign("");        				
                        }
                        if (request.getParameter("errorTerm") !=null) {
                                sbd.setErrorTerm(request.getParameter("errorTerm")); 
                        }
                        else {
                                sbd.setErrorTerm("");			                					
                        }
                                
                        // Today's date is applied for whichever of the two date flags is present.
                        Date d = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String todayStr = format.format(d);
                        if (request.getParameter("qorderdate") !=null) {
                                sbd.setOrderdate(todayStr);
                        }
                        if (request.getParameter("qconfirmdate") !=null) {        				
                                 sbd.setConfirmdate(todayStr);
                        }                	                
        
                        // The lists and the bean are put on the request before the selection is
                        // checked, so they are already there whichever path follows.
                        MailingListServicesDelegate maildelegate = new MailingListServicesDelegate();  		                           		
                        Vector listOfMailingLists = maildelegate.findAllMailingLists(); //Get all mailing lists
        
                        request.setAttribute("mailingLists",listOfMailingLists);//Set listOfMailingLists on the request scope and add it to the returning JSP page
                        request.setAttribute("supportbean",sbd);
        
                        //Get the checkboxes for all the selected mailing lists (if any) on jsp page
                       
                        String[] lists = null;
                        // One value per ticked checkbox, each expected to be a numeric
                        // mailing-list id.
                        lists = request.getParameterValues("emaillist");
        
                        // When no box is ticked, getParameterValues returns null; the length test
                        // also covers an empty array. Either way a ParameterException with one
                        // Swedish message is thrown and nothing is sent.
                        if( lists == null || lists.length <= 0) {
                                Vector v = new Vector(1);
                                v.add("Ingen vald e-postlista att skicka e-post till!");
                                
                                throw new ParameterException(v);
                        }
        
                        //Create a vector of mailinglists that have been selected by the user on the jsp page
                        //to be sent to the support delegate.
                        
                        Vector listvector = new Vector(lists.length);
                        // Each selected id becomes a bean that carries only its list id; for
                        // example ticking "3" and "7" gives two beans with ids 3 and 7. A value
                        // that is not an integer throws NumberFormatException, which the generic
                        // catch turns into the error page.
                        for(int i = 0; i < lists.length; i++) {
                                MailingListBeanData mlbd = new MailingListBeanData();
                                mlbd.setListId(new Integer(lists[i]));
                                listvector.add(mlbd);
                        }
        
                        // One call sends the case to all selected lists.
                        delegate.sendMailToLists(listvector,sbd);
                        
                        return (mapping.findForward("supportmanagementnet_success"));
        
                } catch (ConstraintException appe) {
                        request.setAttribute("exception", appe);
                        return (mapping.findForward("supportmanagementnet_success"));
        
        
                } catch (BackendException backend) {
                        request.setAttribute("javax.servlet.jsp.jspException", backend);
                        return (mapping.findForward("globalErrorPage"));
        
                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
        
        
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" mail skulle skickas till e-postlistor.","Oväntat fel"			
                                        ,this.getClass().getName() + ".sendMailToLists()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
        }

        /**
         * Loads one case by id like supportForm, with the superuser name and document metadata,
         * passes the pop-up flag on and forwards to supportcallback_success; failures are logged
         * and rethrown.
         */
        public ActionForward supportFormError(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {
                try {
                        AcsUserBeanData acsUser = getUserData(request);
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();                               
                        SupportCriteria myCriteria = new SupportCriteria();
                        SupportBeanData sbd = new SupportBeanData();                        
                        RequestUtils.populate(sbd,request);
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
        
                        }
                        myCriteria.setSb(sbd);
                        // The loaded case replaces the populated bean, so only the supportId
                        // parameter matters.
                        sbd = myDelegate.findSupportCase(sbd.getSupportId());        			
                        sbd.setSuperUserName( myDelegate.getSupportSuperUser(acsUser.getUserName()));        			
                        if (sbd.getDocumentId()!= null && ! sbd.getDocumentId().equals("")) {
                                String documentId = sbd.getDocumentId();
                                SupportDocumentVO document = myDelegate.getSupportDocumentInfoOnly(documentId); 
                                request.setAttribute("documentbean", document);
                        }        			
                        request.setAttribute("supportbean", sbd);
                        // The flag is passed on only for the exact value "true".
                        if (request.getParameter("popUp")!=null && request.getParameter("popUp").equals("true")) {
                                request.setAttribute("popUp","true");
                        } 
                        return (mapping.findForward("supportcallback_success"));
        
                } catch (Exception e) {
                        BaseLogHandler.debug("se.melritix.support.servlets.actions.SupportAction",  true,"Exception in SupportServlet.supportForm:"+e.getMessage());
                        throw e;
                }
        
        }

        /**
         * Loads a case by id so its stored stack trace can be shown, together with a link back to
         * the case's support form.
         */
        public ActionForward showErrorText(
                                ActionMapping mapping,
                                ActionForm      form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws IOException, ServletException, Exception {
                try {
                        SupportServicesDelegate myDelegate = new SupportServicesDelegate();              
                        SupportBeanData sbd = new SupportBeanData();
        
                        if (request.getParameter("supportId") !=null) {
                                sbd.setSupportId(request.getParameter("supportId"));
                        } 
                        // Without a supportId parameter the lookup gets whatever default id the
                        // new bean holds.
                        sbd = myDelegate.findSupportCase(sbd.getSupportId());
                        request.setAttribute("supportbean", sbd);
                        // The back link uses the id of the loaded case, so it returns to that
                        // case's supportForm view.
                        request.setAttribute("supportErrMsgBack","support?method=supportForm&supportId="+sbd.getSupportId());                
        
                } catch (ConstraintException appe) {
                        request.setAttribute("exception", appe);
                        return mapping.findForward("supportform_success");

                } catch (BackendException backend) {
                        request.setAttribute("javax.servlet.jsp.jspException", backend);
                        return (mapping.findForward("globalErrorPage"));

                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" feltexten skulle visas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".showErrorText()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
                // Reached only on success; every catch returns its own forward.
                return (mapping.findForward("showStackTrace")); 
        
        } 


        /**
         * Streams a stored document's bytes to the client as an attachment and returns null, so
         * Struts adds no forward to the written response. A missing or empty documentId writes
         * nothing.
         */
        public ActionForward showDocument(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {        	
                FileInputStream fis = null;
                ByteArrayInputStream array_input = null;
                try {
        
                        SupportServicesDelegate delegate = new SupportServicesDelegate();
        
                        String documentId = request.getParameter("documentId");         	
                        if (documentId!=null && !documentId.equals("")) {        		
                                        // Loads the full document, bytes included, unlike the
                                        // metadata-only lookups used by the form actions.
                                        SupportDocumentVO tsvo = delegate.getSupportDocumentWithBytes(documentId);
                                        array_input = new ByteArrayInputStream(tsvo.getDocument());
                                        // The stream is taken first, but content type and
                                        // disposition are set before the first write, while the
                                        // response is still uncommitted.
                                        ServletOutputStream out = response.getOutputStream();
                                        response.setContentType(tsvo.getContentType());
                                        response.setHeader("Content-disposition","attachment;filename=" + tsvo.getLinkName());

                                        // Copies in 4096-byte chunks: a 10000-byte document is
                                        // read as 4096, 4096 and 1808 bytes, and the loop ends
                                        // when read returns -1. Flushing each chunk commits the
                                        // response after the first one.
                                        byte[] buf = new byte[4096];
                                        int bytesRead;                        	
                                        while ((bytesRead = array_input.read( buf )) != -1) {
                                                out.write(buf, 0, bytesRead);
                                                out.flush();
                                        }
        
        			        }        	
        
                } catch (ConstraintException appe) {
                        request.setAttribute("exception", appe);
                        // Returns null after a constraint failure, so no page is forwarded to and
                        // the client gets whatever was already written.
                        return null;
        
                } catch (BackendException backend) {
                        request.setAttribute("javax.servlet.jsp.jspException", backend);
                        return (mapping.findForward("globalErrorPage"));
        
                } catch (ApplicationException appe) {
                        request.setAttribute("javax.servlet.jsp.jspException", appe);
                        return (mapping.findForward("globalErrorPage"));
                } catch (Exception e) {
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" en fil skulle visas.","Oväntat fel"			
                                        ,this.getClass().getName() + ".showDocument()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                } finally {
               if (fis != null) try {fis.close();} catch (Exception f) {}
            }
                // Null tells Struts the response has already been produced.
                return null;        
        } 

        /**
         * Turns error details posted by another page into a prefilled error-report bean and shows
         * the KSS error form without saving anything.
         */
        public ActionForward handleErrorFromKss(
                        ActionMapping mapping,
                        ActionForm      form,
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException, ServletException, Exception {        	        	
        
                // Starts at 300 characters; the buffer grows as needed for long stack traces.
                StringBuffer sb = new StringBuffer(300);
                // Each parameter is followed by a space and a newline. A missing parameter is
                // appended as the text "null", because string concatenation converts null that
                // way.
                sb.append(request.getParameter("classname")+" \n");
                sb.append(request.getParameter("message")+" \n");
                sb.append(request.getParameter("errorCode")+" \n");
                sb.append(request.getParameter("errorSequence")+" \n");
                sb.append(request.getParameter("causeClassName")+" \n");
                sb.append(request.getParameter("causeMessage")+" \n");
                sb.append(request.getParameter("causeStackTrace")+" \n");
        
                SupportBeanData sbd = new SupportBeanData();        		
                sbd.setStackTrace(sb.toString());
                // The registration date is today, as on the error form.
                setRegDateToday(sbd);
                // Empty id and fixed status, type, calling-system and source ids mark this as a
                // new report, and the calling form is a fixed label.
                sbd.setSupportId("");
                sbd.setRespond("");
                sbd.setTimeestimation("");
                sbd.setStatusId("1");
                sbd.setTypeId("1");
                sbd.setPrioId("");
                sbd.setDescription("");
                sbd.setCallingSystemId("1");
                sbd.setCallingForm("Focus global error page");
                sbd.setErrorSourceId("1");
                // Taken straight from the errorLocation parameter, which may be null.
                sbd.setErrorArea(request.getParameter("errorLocation"));
                sbd.setOrderdate("");
                sbd.setConfirmdate("");
                sbd.setEnddate("");        		                                
                // User data comes last, so sign, email, telephone and superuser name reflect the
                // logged-in user.
                AcsUserBeanData acsUser = getUserData(request);        
                addUserDataToCase(acsUser, sbd);        
                request.setAttribute("supportbean", sbd);
                return (mapping.findForward("showErrorFormKSS"));                 	        	
        } 


        /**
         * Creates a new SimpleDateFormat on every call; that class is not thread-safe, so a shared
         * static instance could garble dates under concurrent requests. Uses the server's default
         * time zone.
         */
        private void setRegDateToday(SupportBeanData sbd) {        	
                Date d = new Date(System.currentTimeMillis());        	
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String regDateStr = format.format(d);
                sbd.setRegDate(regDateStr);
        } 

        /**
         * Returns the user cached in the session, or looks it up by the container login name and
         * caches it, so later calls in the same session need no delegate call.
         */
        private AcsUserBeanData getUserData(HttpServletRequest request) throws ApplicationException {
                // Get the user from the ACS related environment.
                HttpSession userSession = request.getSession();
                // A session is created if none exists, so the first request of a session always
                // takes the lookup path.
                AcsUserBeanData userData = (AcsUserBeanData) userSession.getAttribute("focusACSUserObj");        
                
                if(userData != null) {
                        // User exists in the session so just return it.
                        return userData;
                } else {
                        // Get the regular user login used to authenticate the user.
                        String userName = request.getUserPrincipal().getName();
        
                        // Find the ACS related user based on the login name.
                        try {
                                RecipientServicesDelegate delegate = new RecipientServicesDelegate();
                                // The login name is used as the recipient's sign, and the result
                                // is cached under the same key that is read above.
                                userData = delegate.findRecipientBySign(userName);
                                userSession.setAttribute("focusACSUserObj", userData);
                                return userData;
                        } catch (ApplicationException e) {
                                throw e;
                        }
                }
        }

        /**
         * Copies sign and email from the user, and a telephone number when one is set. For users
         * who fail the privilege check it also sets the superuser name.
         */
        private void addUserDataToCase(AcsUserBeanData user, SupportBeanData supportCase)
                        throws ApplicationException {

                // A shared cache instance that answers the privilege check below.
                ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
                supportCase.setSign(user.getUserName());
                supportCase.setEmail(user.getEmail());

        
                // Prefers the work phone: a user with an empty work phone and a non-empty cell
                // phone gets the cell number, and when both are empty the case keeps its current
                // telephone value.
                if(!user.getWorkPhone().equalsIgnoreCase(""))
                        supportCase.setTelephone(user.getWorkPhone());
                else if(!user.getCellPhone().equalsIgnoreCase(""))
                        supportCase.setTelephone(user.getCellPhone());
        
                // The superuser name is only looked up when checkPrivilegesForUser returns false
                // for the named privilege; users who pass the check keep whatever superuser name
                // the case already had.
                if (!acsCacheManager.checkPrivilegesForUser(user.getUserName(), "Generell - Support (Spara)" , 1)) {
                        try {
                                String superuser = "";
                                SupportServicesDelegate delegate = new SupportServicesDelegate();
                                superuser = delegate.getSupportSuperUser(user.getUserName());
                                supportCase.setSuperUserName(superuser);
                        } catch (ApplicationException e) {
                                throw e;
                        }
                }
        }
        /**
         * <code>printList</code> prints the latest search result of support cases as a Word document.
         * 
         */
        public ActionForward printList(
                                ActionMapping mapping,
                                ActionForm      form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws IOException, ServletException {
        
                try {
        
                        // Report wrapper and XML producer are created per request, so concurrent
                        // prints share no generator state.
                        CrystalReportWrapper wrapper = new CrystalReportWrapper();
                        DefaultXMLPoducer producer = new DefaultXMLPoducer();
        
                        // The generator writes into the producer and uses the static SUPPORT_LIST
                        // table to map the search result.
                        ExportXMLGenerator generator = new ExportXMLGenerator(producer,"",SUPPORT_LIST);
                        String xmlname = "print_support_list";
                        String filename = "Support_Fellista";
                        wrapper.setTemplateType(CrystalReportWrapper.PRINT_SUPPORT_LIST);
        
                        // Reads the result that supportListForm stored in the session, so the
                        // printout matches the latest list search in this session.
                        ValueListHandler vlh = (ValueListHandler)request.getSession().getAttribute(SUPPORT_LIST_SEARCH_RESULT_KEY);                        
        
                        // The XML is built in memory in the producer; the file below is written
                        // from producer.toString().
                        generator.generate(vlh);
                        // Created in the report work directory with a unique name. deleteOnExit
                        // only removes it when the JVM ends, so files collect there until then.
                        File xmlFile = File.createTempFile(xmlname, ".xml",CrystalReportWrapper.getCrystalWorkDir());
                        xmlFile.deleteOnExit();
                        // Written as ISO-8859-1; characters outside that character set cannot be
                        // stored in the file as they are.
                        BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "ISO-8859-1"));
                        buff.write(producer.toString());
                        // Closed before the wrapper is given the file, so all buffered XML is on
                        // disk when generateDocument reads it.
                        buff.close();
        
                        // The WORD_TYPE output type matches the .doc extension used for the
                        // download name below.
                        wrapper.setOutputType(CrystalReportWrapper.WORD_TYPE);
        
        
                        wrapper.setXmlFile(xmlFile);
                        wrapper.setOutputFileName(filename);
        
                        // Produces the finished document from the XML file and the template type
                        // set above.
                        File generatedFile = wrapper.generateDocument();
        
                        // Streams the document with an 8192-byte buffer under a name made of the
                        // base filename, an underscore, the current date string and ".doc".
                        KSSServletUtil.streamCopyWithContentType(generatedFile,response,new byte[8192],true,filename+"_"+KSSUtil.getCurrentDateAsString()+".doc");
        
        
        
                } catch (Exception e) {
        
                        // Any failure, including a missing session result, ends on the global
                        // error page with a wrapped ClientException.
                        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när"
                                        +" listan över supportärenden skulle sökas.","Oväntat fel"
                                        ,this.getClass().getName() + ".getExports()","KSS",e);
                        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                        return (mapping.findForward("globalErrorPage"));
                }
                // Returns null because the document has already been written to the response.
                return null;
        }
}
