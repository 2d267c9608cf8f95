package com.lannezo.servlet.actions;

import com.lannezo.command.CommandBase;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.DiskMultipartRequestHandler;

/**
 * BaseAction class for Focus action classes.
 */
public class FocusBaseAction extends DispatchAction {
    private static String LOGGING_ENABLED = null;
    private static boolean IS_LOGGING_ENABLED = false;
    
    
   
    
    /**
     * If the Focus log is not enabled here no loggning will be done at all!
     * 
     * 
     */    
    public ActionForward perform(ActionMapping actionMapping,ActionForm actionForm,
        HttpServletRequest httpServletRequest,HttpServletResponse httpServletResponse)
        throws IOException, ServletException {
        // The "focus.log" system property is read only on the first request, and the result is
        // cached in both statics. Changing the property later has no effect until the class is
        // reloaded. Concurrent first requests all compute the same value, so the unsynchronized
        // check only repeats work.
        if (LOGGING_ENABLED == null){
            String focusLog=System.getProperty("focus.log");
            // The comparison is case-sensitive, so only the exact value "true" enables logging.
            // "TRUE", "yes" or a missing property all disable it.
            LOGGING_ENABLED= focusLog !=null && focusLog.equals("true") ?"true":"false"; 
            IS_LOGGING_ENABLED=new Boolean(LOGGING_ENABLED).booleanValue();   
        }
        // The username counts as missing when the attribute is null, the literal text "null" in
        // any case, or empty. Only then is it replaced with the container principal's name.
        if ((httpServletRequest.getSession().getAttribute("focus.username")==null||(((String) httpServletRequest.getSession().getAttribute("focus.username"))).equalsIgnoreCase("null")||(((String) httpServletRequest.getSession().getAttribute("focus.username"))).equalsIgnoreCase("")))
        {
        	String userName=httpServletRequest.getUserPrincipal().getName();
        	httpServletRequest.getSession().setAttribute("focus.username",userName);
        }
        
        // Both branches end in performInvoke, so dispatch and upload cleanup behave the same
        // either way. Only timing, memory and session logging differ.
        if (IS_LOGGING_ENABLED){
            return peformWithLogging(httpServletRequest, actionMapping, actionForm, httpServletResponse); 
        }else{
            return peformWithOutLogging(httpServletRequest, actionMapping, actionForm, httpServletResponse); 
        }
    }
    /**
    * 
    * Method for executing the action mapped with no logging 
    * @param httpServletRequest
    * @param actionMapping
    * @param actionForm
    * @param httpServletResponse
    * @return
    * @throws IOException
    * @throws ServletException
    */
    private ActionForward peformWithOutLogging(HttpServletRequest httpServletRequest,ActionMapping actionMapping,ActionForm actionForm,HttpServletResponse httpServletResponse) throws IOException,ServletException {
        return performInvoke(actionMapping, actionForm, httpServletRequest, httpServletResponse); 
    }
    /**
     * Method for excuting the action mapping with logging
     * 
     * @param httpServletRequest
     * @param actionMapping
     * @param actionForm
     * @param httpServletResponse
     * @return
     * @throws IOException
     * @throws ServletException
     */
    private ActionForward peformWithLogging(HttpServletRequest httpServletRequest,ActionMapping actionMapping,ActionForm actionForm,HttpServletResponse httpServletResponse) throws IOException,ServletException {        
        Logger logger = Logger.getLogger("Focus");
        // the root log level can be changed through the "loglevel" request parameter
        if (httpServletRequest.getParameter("loglevel")!=null){
            XDINCommonLogHandler.debug("com.lannezo.servlet.actions.FocusBaseAction",true,"loglevel= -"+httpServletRequest.getParameter("loglevel")+"-");
            if (httpServletRequest.getParameter("loglevel").equals("DEBUG")){
                Logger.getRootLogger().setPriority(Level.DEBUG);
            }else if (httpServletRequest.getParameter("loglevel").equals("INFO")){
                Logger.getRootLogger().setPriority(Level.INFO);
            }else if (httpServletRequest.getParameter("loglevel").equals("WARN")){
                Logger.getRootLogger().setPriority(Level.WARN);
            }else if (httpServletRequest.getParameter("loglevel").equals("ERROR")){
                Logger.getRootLogger().setPriority(Level.ERROR);
            }else if (httpServletRequest.getParameter("loglevel").equals("FATAL")){
                Logger.getRootLogger().setPriority(Level.FATAL);
            }
        }
        // The memory delta is an approximation. A garbage collection during the action can make it
        // negative; for example, 50 MB free before and 52 MB after logs -2048 KB.
        long freeMemoryBefore= Runtime.getRuntime().freeMemory();
        long startTime  = System.currentTimeMillis();
        ActionForward forward = null;
        forward = performInvoke(actionMapping, actionForm, httpServletRequest, httpServletResponse);
        
        if(logger.isInfoEnabled()){
            StringBuffer buff = new StringBuffer(400);
            buff.append("\n[").append(httpServletRequest.getRemoteUser()).append("] invoked ");
            buff.append(httpServletRequest.getParameter("method")).append(" ");
            // Elapsed time is logged in seconds with millisecond resolution; 1234 ms is logged as
            // 1.234 s.
            buff.append("elapsed in ").append((System.currentTimeMillis()-startTime)/1000.0).append(" s.").append("\n ");
            buff.append("Free memory ").append(Runtime.getRuntime().freeMemory()).append(" [").append(String.valueOf((freeMemoryBefore-Runtime.getRuntime().freeMemory())/1024)).append(" KB].\n ");
            // The session size is computed by serializing the whole session, even when only INFO
            // is enabled, so this adds cost to every logged request.
            buff.append("Session size ").append(getSessionSize(httpServletRequest)).append("\n ");    
            // At DEBUG the request also gets session details and every request parameter and
            // value, and is logged at DEBUG instead of INFO.
            if(logger.isDebugEnabled()){
                buff.append(getSessionInfo(httpServletRequest));
                buff.append("\n");
                buff = new StringBuffer(buff.toString());
                appendRequestInfo(httpServletRequest,buff);
                logger.debug(buff.toString());               
            }else{
                logger.info(buff.toString());                
            }            
        }
 
        return forward;
    }
    /**
     * Executes the dispatch action, logs any error and cleans up uploaded files.
     * 
     * @param actionMapping
     * @param actionForm
     * @param httpServletRequest
     * @param httpServletResponse
     * @return
     * @throws IOException
     * @throws ServletException
     */
    private ActionForward performInvoke(ActionMapping actionMapping,ActionForm actionForm,HttpServletRequest httpServletRequest,HttpServletResponse httpServletResponse) throws IOException,
    ServletException {
        ActionForward forward = null;
        try{
            // Every Throwable from the dispatched method is caught here, Errors included, logged,
            // and not rethrown. The caller then receives a null forward.
            forward=super.execute(actionMapping, actionForm, httpServletRequest, httpServletResponse);
       
        }catch(Throwable t){
            XDINCommonLogHandler.error("com.lannezo.servlet.actions.FocusBaseAction",true,t);
        }finally{
            // This runs in finally so that upload resources are released whether the dispatched
            // method returned, threw, or the form has no upload.
            cleanUpFiles(actionForm);
        }
        return forward;
    }
    /**
     * Cleanup when uploads
     * 
     * @param actionForm
     */
    private void cleanUpFiles( ActionForm actionForm){
        try{
            if (actionForm!=null){ 
                // A form without a multipart handler, or with a handler of another type, makes
                // this throw; the catch below ignores that.
                DiskMultipartRequestHandler diskM = (DiskMultipartRequestHandler) actionForm.getMultipartRequestHandler();
                diskM.finish();
            }
        }catch(Exception e){
            //we aren't interested in that one here
        }
    }
    /**
     * Method is used for debugging on the session size
     * 
     */
    private String getSessionSize(HttpServletRequest httpServletRequest){
        String sessionSize="";
        String nonSerializableInfo = "";
        HttpSession session = httpServletRequest.getSession();
        try {
            ByteArrayOutputStream buffer = null;
            // All attributes are written into one stream, so an object shared by several
            // attributes is counted only once. Attributes that are null or not Serializable are
            // skipped and add nothing to the size.
            ObjectOutputStream out = new ObjectOutputStream(buffer = new ByteArrayOutputStream());
            Enumeration attributeNames = session.getAttributeNames();
            Object value = null;
            while(attributeNames.hasMoreElements()){
                String attrName = (String)attributeNames.nextElement();                
                value = session.getAttribute(attrName); 
                if (value != null && value instanceof Serializable){
                    try{
                        // A Serializable attribute that holds a non-serializable field fails here.
                        // Its name and class are recorded and the loop continues with the next
                        // attribute.
                        out.writeObject(value);
                    }catch(java.io.IOException e){
                        nonSerializableInfo += "\nNon-serializable:" + attrName + " "+ value.getClass().getName()+" cause: "+e.getMessage();
                    }
                }
                
            }
            // Integer division truncates, so a session under 1024 bytes is reported as "0KB".
            sessionSize = String.valueOf(buffer.toByteArray().length/1024)+"KB";
            sessionSize += nonSerializableInfo;
        }catch(java.io.IOException e){
            sessionSize = "not available. Probably a non-serializable class in the session. Error message: "+e.getMessage();
        }
        return sessionSize;
        
    }
    /**
     * debug method to print out request information
     * 
     * @param httpServletRequest
     * @param buff
     */
    private void appendRequestInfo(HttpServletRequest httpServletRequest,StringBuffer buff){
        String parameterName;
        Enumeration parameterNames = httpServletRequest.getParameterNames();
        buff.append("************************ REQUEST INFO [ START ] ************************\n");
        while(parameterNames.hasMoreElements()){
            parameterName = String.valueOf(parameterNames.nextElement());
            buff.append(parameterName).append("\t\t\t\t");
            
            String[] values = null;
            values = httpServletRequest.getParameterValues(parameterName);
            if (values==null){
                continue;
            }
            // Several values are printed as one group: values "a", "b", "c" become {a,b,c}.
            if (values.length>1){
                buff.append("{");
                int index;
                for(index=0;index<values.length-1;index++){
                    buff.append(values[index]).append(",");
                }
                buff.append(values[index]);
                buff.append("}\n");    
            }else{
                buff.append(values[0]).append("\n");
            }
        }
        buff.append("************************ REQUEST INFO [ END ] ************************\n");
        
    }
    
    /**
     * method to print out some information about the session
     * 
     * @param httpServletRequest
     * @return
     */
    private String getSessionInfo(HttpServletRequest httpServletRequest){
        StringBuffer sessionInfo= new StringBuffer(200);
        sessionInfo.append("************* SESSION INFO ***************\n");
        HttpSession session = httpServletRequest.getSession();        
        long creationtime =session.getCreationTime();
        long lastAccessLong =session.getLastAccessedTime();
        int maxinactiveinterval = session.getMaxInactiveInterval();
        String sessionId = session.getId();
        // Times use minute precision in the server's default time zone. A new formatter is built
        // on each call, so no formatter is shared between request threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        
        String lastAccess = format.format(new Date(lastAccessLong));
        
        sessionInfo.append("SessionId = "+sessionId+"\n");
        sessionInfo.append("Session last accessed = "+lastAccess+"\n"); 
        
        
        String time =format.format(new Date(creationtime));
        sessionInfo.append("Session creationtime = "+time+"\n");
        sessionInfo.append("Maxinactiveinterval = "+maxinactiveinterval+"\n");
        sessionInfo.append("*****************************************");
        return sessionInfo.toString();    
    }
    
     /**
     * Method used to lookup delegate objects from a struts action.
     * The delegate class has to extend BaseDelegate; it is initialized with a
     * FortumGenericPrincipal for the current user.
     * 
     * @param className        a class extending BaseDelegate.
     * @return the initialized delegate
     * @throws Exception if the class cannot be instantiated or is not a BaseDelegate
     */
    protected BaseDelegate getDelegate(Class className,HttpServletRequest request, HttpServletResponse response) throws Exception{
    	// getSession creates a session if the request has none, so one exists before the delegate
    	// is initialized.
    	request.getSession();
        Object instance = null;            
        // The class needs an accessible no-argument constructor. Instantiation exceptions
        // propagate to the caller, and the constructor has already run before the type check
        // below.
        instance= className.newInstance();            
        if (instance instanceof BaseDelegate){
            BaseDelegate delegate = (BaseDelegate)instance;
            String appServer=System.getProperty("app.server");
            // Under "jboss" the user name comes from the principal; on other servers it comes from
            // getRemoteUser.
            if (appServer!=null && appServer.equals("jboss")){
            	
                delegate.init(new FortumGenericPrincipal(request.getUserPrincipal().getName(),""));
            }
            else {
                delegate.init(new FortumGenericPrincipal(request.getRemoteUser(),""));                    	
            }
            return delegate;
        }else{
            throw new IllegalArgumentException("The class is not a valid Delegate! It should have an init(FortumGenericPrincipal principal) method ");
        }

    }
      
    /**
     * Method used to lookup delegate objects from a struts action using a specific username.
     * The delegate class has to extend BaseDelegate; it is initialized with a
     * FortumGenericPrincipal for the given user name.
     * 
     * @param className        a class extending BaseDelegate.
     * @return the initialized delegate
     * @throws Exception if the class cannot be instantiated or is not a BaseDelegate
     */
    protected BaseDelegate getDelegate(Class className,String userName,HttpServletRequest request, HttpServletResponse response) throws Exception{
    	request.getSession();
        Object instance = null;            
        instance= className.newInstance();            
        if (instance instanceof BaseDelegate){
            BaseDelegate delegate = (BaseDelegate)instance;
            String appServer=System.getProperty("app.server");
            if (appServer!=null && appServer.equals("jboss")){
            	
                delegate.init(new FortumGenericPrincipal(userName,""));
            }
            else {
                delegate.init(new FortumGenericPrincipal(userName,""));                    	
            }
            return delegate;
        }else{
            throw new IllegalArgumentException("The class is not a valid Delegate! It should have an init(FortumGenericPrincipal principal) method ");
        }

    }
    
    
    
    /**
     * 
     * Method used to lookup delegate objects from a struts action, initialized with the given principal.
     * Your delegate class should extend BaseDelegate and provide a default constructor.
     * @param className
     * @param principal
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    protected BaseDelegate getDelegate(Class className,FortumGenericPrincipal principal, HttpServletRequest request, HttpServletResponse response) throws Exception{
        // A session is ensured here too, although the principal comes from the caller and not from
        // the request.
        request.getSession();
        Object instance = null;             
        instance= className.newInstance();            
        if (instance instanceof BaseDelegate){
            BaseDelegate delegate = (BaseDelegate)instance;
            delegate.init(principal);
            return delegate;
        }else{
            throw new IllegalArgumentException("The class is not a valid Delegate! It should have an init(FortumGenericPrincipal principal) method ");
        }
    }
    
    
    
    
    
    /**
     * 
     * 
     * @param request
     * @return httpSession
     */
    protected HttpSession getUserSession(HttpServletRequest request) {
        return request.getSession();
    }
    
    /**
     * Method for getting parameter from request. If not present an empty string will be returned.
     * 
     * @param request
     * @param parameter
     * @return
     */
    protected String getParameterNVL(HttpServletRequest request, String parameter) {
    	// A missing parameter yields "", never null. A present but empty parameter is returned as
    	// it is.
    	String nvlParam="";
    	
        if (request.getParameter(parameter) == null) {
            return nvlParam;
        }
        return request.getParameter(parameter);
    }
    
    /**
     * Method for getting array of paramter values from request. If not present an empty array
     * will be returned.
     * 
     * @param request
     * @param parameter
     * @return
     */
    protected String[] getParameterValuesNVL(HttpServletRequest request, String parameter){
    	// A missing parameter yields an empty array, never null, so callers can iterate without a
    	// check.
    	if(request.getParameterValues(parameter) == null){
    		return new String[]{};
    	}
    	return request.getParameterValues(parameter);
    }
    
    protected void setExcelResponseHeaders(HttpServletRequest req, HttpServletResponse res, int length, String filename){
		// Set the content type
		res.setContentType( "application/vnd.ms-excel" );
		// The file name is appended as given, so the caller supplies a name valid in a header.
		res.setHeader( "Content-disposition", "attachment;filename=" + filename );
		res.setContentLength( length );
		
		// Cache headers depend on the browser
		String userAgent = req.getHeader( "USER_AGENT" );
		if ( userAgent != null && userAgent.toUpperCase().indexOf( "MSIE 5" ) != -1 )
		{
			res.setHeader( "Cache-control", "Public" );
		}
		else
		{
			res.setHeader( "Expires", null );
		}
	}
    /**
     * Method for testing how many times a log message can be written.. 
     * 
     * 
     */
    
    public static void main(String[] args) throws InterruptedException {
    	new FocusBaseAction();
        Logger logger= Logger.getLogger(FocusBaseAction.class);
        logger.debug("dev 1");
        logger.debug("dev 1");
        logger.debug("dev 1");
        logger.debug("dev 1");
        // The loop writes one debug line per second, so the method runs for about 100 seconds.
        for (int i=0;i<100;i++){
            logger.debug("dev 1");
            Thread.sleep(1000);
        }
        
    }
    public  String getAndAssertValue(HttpServletRequest req, String parameterName) throws ParameterException{
        String value = req.getParameter(parameterName);
        // Missing and blank values (as StringUtil.isBlank judges them) both throw, and the message
        // names the parameter.
        if(StringUtil.isBlank(value)){
            throw new ParameterException("Parameter '" + parameterName + "' måste vara satt.");
        }
        return value;
    }
   
    public static CommandBase getCommand(Class clazz)throws Exception{
        // This uses the value held by RequestThread for the calling thread, so the result depends
        // on which thread calls it.
        return WMSEJBCommandBase.getInstance(clazz,RequestThread.get());
    }
    
    public static CommandBase getCommand(Class clazz,int transactionScope)throws Exception{
        return WMSEJBCommandBase.getInstance(clazz,transactionScope,RequestThread.get());
    }
    
}
