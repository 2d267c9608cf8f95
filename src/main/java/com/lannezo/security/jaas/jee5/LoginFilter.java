/*
 * Filter that checks authentication for every dynamic request: it passes static requests straight
 * through, finds the user name in the session or the container principal, and asks the single
 * sign-on service whether that user is logged on. If not, it logs on with the j_username and
 * j_password parameters. When that fails, it redirects to the login page with either a first-login
 * flag, an error message, or nothing, in which case it first stores the requested URL in the
 * session as the forward URL. When first-login handling is on, a posted newPassword1 first saves a
 * password for a user who has none.
 */
package com.lannezo.security.jaas.jee5;

import com.lannezo.container.SimpleContainer;
import com.lannezo.logging.Logger;
import com.lannezo.security.jaas.jee5.sso.SignOnResult;
import com.lannezo.security.jaas.jee5.sso.SingleSignOnServiceI;
import com.lannezo.util.ServletFilterUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.util.localthread.RequestThread;

import java.io.IOException;

import javax.security.auth.login.LoginException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servletfilter som verifierar autenticiering (inloggningen).
 */
public class LoginFilter implements Filter {
    private static final Logger log = Logger.getInstance(LoginFilter.class);
    
    /**
     * Read once at class load; the property is off unless it is set and equals "true" in any
     * letter case.
     */
    private static final boolean firstLoginEnabled   = "true".equalsIgnoreCase(System.getProperty("wms.authentication.firstLoginEnabled")); //$NON-NLS-1$
    
    /**
     * Compared exactly with the request URI in isLogonPage, and also the target of every redirect.
     */
    private static final String loginPage   = "/WMS/jsp/wms/oc4j_login.jsp";   //$NON-NLS-1$ 
    
    private static final String USERNAME     = "j_username"; //$NON-NLS-1$
    private static final String PASSWORD     = "j_password"; //$NON-NLS-1$
    private static final String FIRST_LOGIN   = "j_first_login"; //$NON-NLS-1$
    private FilterConfig filterConfig;
     
    public void init(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }
    
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        
        HttpServletRequest req = (HttpServletRequest)request;
        HttpServletResponse resp = (HttpServletResponse)response;
        
        // Requests that ServletFilterUtil does not count as dynamic skip both password saving and
        // the logon check.
        if (!ServletFilterUtil.isDynamic(req)) {
            chain.doFilter(request, response);
            return; 
        }
        
        // Saves the submitted j_password, Base64-encoded, but only when isFirstLogin says the user
        // has no stored password yet. It runs before getLogon, so getLogon's first-login check
        // already sees the saved row.
        if( firstLoginEnabled && !StringUtil.isBlank(req.getParameter("newPassword1")) ){ //$NON-NLS-1$
        	
        	try {
        		DBLoginModule dbLoginModule = new DBLoginModule();
        		String newPasswordUser = req.getParameter(USERNAME);
        		if (dbLoginModule.isFirstLogin(newPasswordUser))
        			dbLoginModule.savePassword(newPasswordUser, req.getParameter(PASSWORD), true);
        	} catch (LoginException e) {
        		log.error("Unable to save new password.", e); //$NON-NLS-1$
        	}
        }
        	
        RequestThread.set(req);
        SingleSignOnServiceI sso = SimpleContainer.getSingleton(SingleSignOnServiceI.class);      
        
        LogonControl control = getLogon(req, sso );
        
        // The session user name may be null here when ok came from the login page without logon
        // parameters.
        if (control.ok) {
            LoginUtil.bindUser(req.getSession().getAttribute("singlesignon.login.username")); //$NON-NLS-1$
            chain.doFilter(request, response);
        } else {
        	String username = request.getParameter(USERNAME);
        	// Checked before the message branch because the first-login LogonControl also carries
        	// the message "First login".
        	if(firstLoginEnabled && control.firstLogin)
        		resp.sendRedirect(loginPage+"?firstLogin=true&"+USERNAME+"="+username); //$NON-NLS-1$ //$NON-NLS-2$
        	else if (control.message != null) {
                resp.sendRedirect(loginPage + "?" + "errormessage" + "=" + control.message + "&" +  USERNAME+ "=" + username + "&" + FIRST_LOGIN+ "=" + control.firstLogin); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            } else {
                // With no logon parameters, or when doLogon threw, the URL is stored for after
                // login. For example, /WMS/app with query x=1 is stored as /WMS/app?x=1.
                String requestUrl = req.getRequestURI();
                String queryString = req.getQueryString();
                if(!StringUtil.isBlank(queryString)) {
                    requestUrl = requestUrl + "?" + queryString; //$NON-NLS-1$
                }
                req.getSession().removeAttribute("singlesignon.forward-url"); //$NON-NLS-1$
                if(!StringUtil.isBlank(requestUrl) && !"null".equals(requestUrl)) { //$NON-NLS-1$
                 req.getSession().setAttribute("singlesignon.forward-url", requestUrl); //$NON-NLS-1$
                } else {
                 req.getSession().setAttribute("singlesignon.forward-url", "/WMS"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                resp.sendRedirect(loginPage);
            }
        }
    }

    
    
    /**
     * Accepts the login page without logon parameters and any user the sign-on service reports as
     * logged on. Otherwise it returns a first-login result, or attempts a logon when both
     * parameters are present.
     */
    private LogonControl getLogon( HttpServletRequest req, SingleSignOnServiceI sso ) {
        
        String username = (String) req.getSession().getAttribute("singlesignon.login.username");
        
        username = username == null ? ( req.getUserPrincipal() == null ? null : req.getUserPrincipal().getName() ) : username;
        
        boolean isLoggedOn = username != null && sso.isLoggedOn(username);
        
        boolean hasLogonParams = isLogonParamsSent(req);
        
        boolean isLogonPage = isLogonPage( req );
        
        // Inloggningssidan utan inloggningsparametrar, returnera ok
        
        boolean ok = false;
        String message = null;
        
        if (isLogonPage && !hasLogonParams) {
            ok = true;
            
        } else if (!isLoggedOn) {
        	
        	if(firstLoginEnabled){
             	DBLoginModule dbLogModule = new DBLoginModule();
            	// Returns before any sign-on attempt, so a user with no stored password is never
            	// passed to doLogin.
            	if(dbLogModule.isFirstLogin(req.getParameter(USERNAME)))
            		return new LogonControl(false, true);
        	}
            
            if (hasLogonParams) {
                if (doLogon(req, sso)) {
                    username = req.getParameter(USERNAME);
                    // Stores the name in the session, so later requests pass through isLoggedOn
                    // without sending parameters again.
                    req.getSession().setAttribute("singlesignon.login.username", username);
                    log.debug("Logon user '" + username + "' to session " + req.getSession().getId());
                    ok = true;
                } else {
                    // Null when doLogon caught an exception, since then no errormessage attribute
                    // was set.
                    message = (String) req.getAttribute("errormessage");
                }
            }
        } else {
            ok = true;
        }

        return new LogonControl(ok, message);
    }
    
    private boolean doLogon( HttpServletRequest req, SingleSignOnServiceI sso ) {
        try {
            String username = req.getParameter( USERNAME );
            String password = req.getParameter( PASSWORD );
            
            SignOnResult login = sso.doLogin( username, password );
            // Only a result of 1 counts as success; for any other value, its message is left as a
            // request attribute for getLogon.
            if (login.getLogonResult() == 1) {
                return true;
            } else {
                req.setAttribute("errormessage", login.getMessage());
                return false;
            }
        } catch (Throwable e) {
            // Any Throwable, including a null result, counts as a failed logon with no message.
            log.error(e);
            return false;
        }
    }
    private boolean isLogonParamsSent( HttpServletRequest req) {
        String username = req.getParameter(USERNAME);
        String password = req.getParameter(PASSWORD);
        // Both parameters must be non-blank, or no logon is attempted.
        return !StringUtil.isBlank(username) && !StringUtil.isBlank(password);
    }
    
    private boolean isLogonPage( HttpServletRequest req) {
        return req.getRequestURI().equals(loginPage);
    }
    
    public void destroy() {
        this.filterConfig = null;
    }
    
    private class LogonControl {
        boolean ok;
        boolean firstLogin = false;
        String message;
        public LogonControl(boolean ok, String message) {
            this.ok = ok;
            this.message = message;
        }
        /**
         * Used only for the first-login case; its fixed message is never shown, because the
         * first-login redirect carries no message.
         */
        public LogonControl(boolean ok, boolean firstLogin) {
            this.ok = ok;
            this.firstLogin = firstLogin;
            this.message = "First login";
        }
    }
}
