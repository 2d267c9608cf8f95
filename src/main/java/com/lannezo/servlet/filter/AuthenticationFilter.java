/*
 * Guards web requests with a login check backed by LDAP and a signed cookie. init reads filter
 * parameters and a properties file under /WEB-INF, then generates a random HMAC key. doFilter lets
 * listed public URLs through, handles logout and login-form posts, or else validates the cookie
 * token, and forwards to the login page on any failure. The AuthenticationToken inner class turns
 * a user name and an expiry time, plus an HMAC over them, into cookie text and back; each accepted
 * request reissues the cookie with a later expiry. RequestWrapper reports the principal kept in
 * the HTTP session as the request's remote user and roles, and lets parameters be overridden
 * locally.
 */
package com.lannezo.servlet.filter;

import com.lannezo.security.AuthenticationException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.security.ldap.LdapAuthenticationManager;
import com.lannezo.util.XDINCommonLogHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.http.HttpSession;

/**
 * One instance holds the configuration and the signing key used for every request it filters. The
 * fields are written in init and only read afterwards, except filterConfig, which setFilterConfig
 * can replace.
 */
public class AuthenticationFilter 
implements Filter 
{


	private FilterConfig filterConfig = null;

	private String authenticationTokenCookieName = null;
	/**
	 * Random key generated in init that signs and checks every cookie token, so tokens issued
	 * before a reinitialisation, or by another instance, no longer validate.
	 */
	private SecretKey k = null;
	/**
	 * Milliseconds added to the current time to form a token's expiry. It defaults to 10000, i.e.
	 * ten seconds, and the expiry is renewed on every authenticated request.
	 */
	private long sessionTimeOut;
	private String macProvider = null;
	private String keyProvider = null;
	private String loginPage = null;
	private String logoutPage = null;
	private String cookiePath = null;
	/**
	 * Passed to Cookie.setMaxAge; the default -1 makes the cookie last only for the browser
	 * session.
	 */
	private int cookieMaxAge;
	private boolean debug = false;
	/**
	 * Exact strings of path info plus query that bypass the check, read from numbered init
	 * parameters.
	 */
	private List publicUrl = null;

	/* Authentication specific properties */
	protected Properties properties = null;
	/**
	 * Carried by the AuthenticationException thrown for empty credentials; init copies it into
	 * properties under AUTHENTICATION_FAILED_MESSAGE, which is where authenticate reads it.
	 */
	private String authenticationFailedMessage = null;

	public AuthenticationFilter() 
	{
	}


	public void init(FilterConfig filterConfig)
	{      
		this.filterConfig = filterConfig;
		try
		{


			this.properties = new Properties();
			// The parameter is resolved below /WEB-INF, with a slash inserted when it has none:
			// conf/ldap.properties becomes /WEB-INF/conf/ldap.properties, and
			// /conf/ldap.properties maps to the same file.
			String authProp = 
				filterConfig.getInitParameter("authentication.provider.properties") == null ? "" : filterConfig.getInitParameter("authentication.provider.properties");
			this.properties.load(new FileInputStream(
					new File(filterConfig.getServletContext().getRealPath("/WEB-INF" + (authProp.startsWith("/")||authProp.startsWith("\\") ? authProp : "/"+authProp)))));
			// Any value other than a case-insensitive true leaves debug off.
			debug = filterConfig.getInitParameter("authentication.debug") == null ? false: (new Boolean(filterConfig.getInitParameter("authentication.debug")).booleanValue());
			properties.setProperty("debug",""+debug); // TODO: Should set debug here ???
			// Mac and key algorithms both default to HmacSHA1; the generated key is later used to
			// initialise the Mac, so the two settings must be compatible.
			macProvider =  filterConfig.getInitParameter("authentication.mac.provider") == null ? "HmacSHA1" : filterConfig.getInitParameter("authentication.mac.provider");
			keyProvider =  filterConfig.getInitParameter("authentication.secretkey.provider") == null ? "HmacSHA1" : filterConfig.getInitParameter("authentication.secretkey.provider");
			loginPage = filterConfig.getInitParameter("authentication.loginpage") == null ? "" : filterConfig.getInitParameter("authentication.loginpage");
			logoutPage = filterConfig.getInitParameter("authentication.logoutpage") == null ? "" : filterConfig.getInitParameter("authentication.logoutpage");
			cookiePath = filterConfig.getInitParameter("authentication.cookie.path") == null ? "/" : filterConfig.getInitParameter("authentication.cookie.path");
			// A non-numeric value throws here, and the catch at the end of init then leaves every
			// later field unset, the signing key included.
			cookieMaxAge = filterConfig.getInitParameter("authentication.cookie.maxage") == null ? -1 : Integer.parseInt(filterConfig.getInitParameter("authentication.cookie.maxage"));
			authenticationFailedMessage = filterConfig.getInitParameter("authentication.failed.message") == null ? "No message" : filterConfig.getInitParameter("authentication.failed.message");
			properties.setProperty("AUTHENTICATION_FAILED_MESSAGE",authenticationFailedMessage);
			sessionTimeOut = filterConfig.getInitParameter("authentication.session.timeout") == null ? 10000 : Long.parseLong(filterConfig.getInitParameter("authentication.session.timeout"));
			authenticationTokenCookieName = filterConfig.getInitParameter("authentication.cookie.name") == null ? "authentication.cookie.name" : filterConfig.getInitParameter("authentication.cookie.name");
			// by default we have small amount of public url:s
			int i = 1;
			publicUrl = new ArrayList(3);
			while (filterConfig.getInitParameter("authentication.public.url."+i) != null)
			{
				publicUrl.add(filterConfig.getInitParameter("authentication.public.url."+ (i++)));
			}
			if(debug)   // just for check
			{
				this.properties.list(System.out);
				log("publicUrl " + publicUrl);
				log("debug " + debug);
				log("macProvider " + macProvider);
				log("keyProvider " + keyProvider);
				log("loginPage " + loginPage);
				log("logoutPage " + logoutPage);
				log("cookiePath " + cookiePath);
				log("cookieMaxAge " + cookieMaxAge);
				log("authenticationFailedMessage " + authenticationFailedMessage);
				log("sessionTimeOut " + sessionTimeOut);
				log("authenticationTokenCookieName " + authenticationTokenCookieName);
			}


			if ( (filterConfig != null) && debug  )
			{
				log("AuthenticationFilter: Initializing filter");
			}
			// Registers the SunJCE provider before the key generator is requested; the Mac
			// instances created per request look up algorithms among the registered providers as
			// well.
			java.security.Security.addProvider(
					new com.sun.crypto.provider.SunJCE());
			// generateKey yields a fresh random key on each init, and the key is not stored
			// anywhere outside this object.
			KeyGenerator  kGen = KeyGenerator.getInstance(keyProvider);  
			k = kGen.generateKey();
		}
		catch(Exception e)
		{
			// Failures are logged and not rethrown, so the container keeps the filter in service
			// with whatever fields were set before the exception.
			XDINCommonLogHandler.error(AuthenticationFilter.class.getName(), true, e);
			XDINCommonLogHandler.debug(AuthenticationFilter.class.getName(), true, "Creating AuthenticationFilter FAILD ! " + e.getMessage());
		}
	}


	private void printCookieInfo(Cookie c)
	{
		log("*********************** COOKIE INFO [START] ***************************");
		log("Domain=" + c.getDomain());
		log("Path=" + c.getPath());
		log("MaxAge=" + c.getMaxAge());
		log("Name=" + c.getName());
		log("Value=" + c.getValue());
		log("*********************** COOKIE INFO [END] ***************************");
	}


	/**
	 * Returns the first cookie whose name equals the configured token cookie name, or null when
	 * the request has no cookies or none of them matches.
	 */
	private Cookie getAuthenticationCookie(RequestWrapper request)
	{
		Cookie userCookie = null;
		Cookie[] tmp = request.getCookies();
		// maybe exist cookies yet
		if (tmp != null)         
		{
			for (int i = 0; i < tmp.length; i++)		
			{
				if (tmp[i].getName().equals(authenticationTokenCookieName)) //Adaptive name 
				{
					userCookie = tmp[i];
					break;
				}
			}
		}
		return userCookie;
	}



	/**
	 * Reads the standard j_username and j_password form fields. Missing or empty values throw
	 * AuthenticationException with the configured message, which doFilter turns into a forward to
	 * the login page with the exception attached. Otherwise the LDAP manager decides, using the
	 * loaded properties, and a true result records a principal on the request and in the session.
	 */
	protected boolean authenticate(AuthenticationFilter.RequestWrapper request,
			AuthenticationFilter.ResponseWrapper response)
	throws AuthenticationException
	{
		String userName = request.getParameter("j_username");
		String passName = request.getParameter("j_password");
		if (passName == null || userName == null || passName.equals("") || userName.equals(""))
		{
			throw new AuthenticationException(properties.getProperty("AUTHENTICATION_FAILED_MESSAGE"));
		}

		boolean authenticated = LdapAuthenticationManager.authenticate(userName, passName,  properties);
		if (authenticated)
		{
			request.setUserPrincipal(new FortumGenericPrincipal(userName, passName));	
		}

		return authenticated;
	}

	/**
	 * Gives every authenticated request the same four fixed role names through setUserRoles, which
	 * attaches them to the principal only when one is known.
	 */
	private void assignAuthorization(AuthenticationFilter.RequestWrapper request,
			AuthenticationFilter.ResponseWrapper response)
	{
		List roles = new ArrayList();
		roles.add("test_role1");
		roles.add("test_role2");
		roles.add("test_role3");
		roles.add("test_role4");
		request.setUserRoles(roles);
	}

	/**
	 * Renders each request parameter value as an HTML hidden input so the login or logout page can
	 * re-post the original form. j_username, j_password and j_security_check_action are left out
	 * so credentials are not written back into the page. A parameter with two values produces two
	 * inputs with the same name.
	 */
	private String requestParamToHidden(RequestWrapper request)
	{
		Enumeration enum_ = request.getParameterNames();		
		StringBuffer buff = new StringBuffer();
		String[] values = null;
		while(enum_.hasMoreElements())
		{
			String name = (String)enum_.nextElement();
			values = request.getParameterValues(name);
			for(int i=0;i<values.length;i++)
			{
				if (!name.equals("j_username") && !name.equals("j_password") && !name.equals("j_security_check_action"))
					buff.append("<input type=\"hidden\" name=\"").append(escapeHtml(name)).append("\" value=\"").append(escapeHtml(values[i])).append("\">");
				// A newline follows every value, excluded ones included.
				if (i != values.length)
					buff.append("\n");
			}
		}
		return buff.toString();
	}

	/**
	 * Escapes characters that are special in HTML attribute values
	 */
	private String escapeHtml(String value)
	{
		// Null passes through unchanged.
		if (value == null)
			return value;
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped a second time; the input a"b& becomes a&quot;b&amp;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Signs the token and adds it as a cookie with the configured path and max age, replacing the
	 * browser's previous token. When neither the wrapper nor the session holds a principal, as on
	 * a valid cookie after the session has ended, one is rebuilt from the token's user name with a
	 * masked password so getRemoteUser keeps working.
	 */
	private void updateAuthenticationCookie(RequestWrapper request, ResponseWrapper response,  AuthenticationToken authToken) throws Exception

	{
		Cookie c = new Cookie(authenticationTokenCookieName,authToken.signAuthenticationToken());
		c.setPath(cookiePath);
		c.setMaxAge(cookieMaxAge);
		response.addCookie(c);
		 // FIXME: remove this , insert compatiblity
        if(request.getUserPrincipal() == null)
        {
        	request.setUserPrincipal(new FortumGenericPrincipal(authToken.getUserPart(),"**********"));
        }
		if (debug)
		{
			printCookieInfo(c);
		} 

	}

	/**
	 * Wraps request and response once and passes the wrappers down the chain, so later filters and
	 * servlets see the principal and roles managed here.
	 */
	public void doFilter(ServletRequest req,
			ServletResponse resp,
			FilterChain chain)
	throws IOException, ServletException 
	{

		AuthenticationFilter.RequestWrapper wrappedRequest = new AuthenticationFilter.RequestWrapper((HttpServletRequest)req);
		AuthenticationFilter.ResponseWrapper wrappedResponse = new AuthenticationFilter.ResponseWrapper((HttpServletResponse)resp);
		if(debug)
			log("wrappedRequest.getRequestURL() " + wrappedRequest.getRequestURL());

		// A null URI becomes empty so the logout suffix test below never runs on null.
		String requestURI = wrappedRequest.getRequestURI()  == null ? "" :  wrappedRequest.getRequestURI();
		// Key compared with publicUrl: path info plus ?query when a query exists, e.g.
		// /help?lang=en. A null path info becomes the text null through string concatenation.
		String reqUrlPath =  wrappedRequest.getPathInfo() + (wrappedRequest.getQueryString() != null ? "?" + wrappedRequest.getQueryString(): "");
		if(debug)
			log("-"+reqUrlPath + "- "+ publicUrl.contains(reqUrlPath) );
		try
		{
			//   if public URL get the requested data
			if (notAuthenticationNeeded(wrappedRequest, reqUrlPath))
			{
				chain.doFilter(wrappedRequest, wrappedResponse);
				return ;
			}
			// Check request
			if (requestURI.endsWith("logout"))      // logout request reset cookie -1 and  to logout page
			{
				if(debug)
				{
					log("< LOGOUT >");
				}
				// delete authentication cookie  
				AuthenticationToken authToken = new AuthenticationToken(macProvider,k);
				// Logout writes a token with an empty user and expiry -1 rather than removing the
				// cookie; the value becomes 0,2,-1 followed by the hex MAC, and validate rejects
				// it because the current time is always past -1.
				authToken.setUserPart("");
				authToken.setValidationPart(-1);
				updateAuthenticationCookie(wrappedRequest, wrappedResponse, authToken);
				// clear the principal from the session
				HttpSession session = ((HttpServletRequest)req).getSession();
				// Cleared only after the cookie update, which reads the session principal; the
				// wrapper's own cached principal is left as it is.
				session.setAttribute("USER_GENERIC_PRINCIPAL",null);
				wrappedRequest.setAttribute("requestURL",wrappedRequest.getRequestURI());
				wrappedRequest.setAttribute("requestParameter",requestParamToHidden(wrappedRequest));
				// A target ending in .jsp is forwarded to, keeping the requestURL and
				// requestParameter attributes. Any other target is reached by a client redirect,
				// where those request attributes do not survive.
				if (!logoutPage.endsWith(".jsp"))
				{
					wrappedResponse.sendRedirect(logoutPage); // message only in jsp 
					return;
				}
				else
				{
					// forward to logut page
					this.filterConfig.getServletContext().getRequestDispatcher(logoutPage ).forward(wrappedRequest, wrappedResponse);
					//go to logout page
					return;
				}
			} 

			// Check request for other use
			boolean requestForLogin =
				(wrappedRequest.getParameter("j_security_check_action") != null) ?
						wrappedRequest.getParameter("j_security_check_action").equals("j_security_check_action") : false;
				// A login post is recognised only when j_security_check_action has its own name as
				// its value; any other value falls through to the cookie check.
				if (requestForLogin)        //,login request, go to the authenticate process
				{
					if(debug)
					{
						System.out.print("< LOGIN FORM > ");
					}
					// This branch handles a false answer from the LDAP manager; empty credentials
					// throw instead and end in the AuthenticationException handler.
					if (!this.authenticate(wrappedRequest, wrappedResponse) )  // no OK go to login form
					{
						if(debug)
						{
							log("< FAILD >");
						}
						wrappedRequest.setAttribute("requestURL",wrappedRequest.getRequestURI());
						wrappedRequest.setAttribute("requestParameter",requestParamToHidden(wrappedRequest));
						this.filterConfig.getServletContext().getRequestDispatcher(loginPage ).forward(wrappedRequest, wrappedResponse);
						return;
					}
					else      // OK create cookie
					{
						if(debug)
						{
							log("< OK >");
						}
						AuthenticationToken authToken = new AuthenticationToken(macProvider,k);
						authToken.setUserPart(wrappedRequest.getParameter("j_username"));
						// The expiry is an absolute epoch-millisecond time; with the default
						// timeout, a login at 1700000000000 yields 1700000010000.
						authToken.setValidationPart(System.currentTimeMillis()+sessionTimeOut);
						updateAuthenticationCookie(wrappedRequest, wrappedResponse,authToken);
					}
				}
				else    //   authentication check
				{
					if(debug)
					{
						System.out.print("< CHECK AUTHENTICATION_TOKEN >");
					}
					// A malformed cookie value makes parseAuthenticationToken throw, and the
					// Throwable handler below turns that into a forward to the login page.
					Cookie authCookie = getAuthenticationCookie(wrappedRequest);
					boolean authenticate = false;
					AuthenticationToken authToken = new AuthenticationToken(macProvider,k);
					// Absent, null or empty cookie values fail without any parsing.
					if(authCookie == null || authCookie.getValue() == null || authCookie.getValue().equals(""))
					{
						authenticate = false;
					}
					else
					{
						authToken.parseAuthenticationToken(authCookie.getValue());
						authenticate = authToken.validate();
					}
					if (!authenticate)      // if not authenticated go to login form
					{
						if(debug)
						{
							log("< FAILD >");
						}
						wrappedRequest.setAttribute("requestURL",wrappedRequest.getRequestURI());
						wrappedRequest.setAttribute("requestParameter",requestParamToHidden(wrappedRequest));
						this.filterConfig.getServletContext().getRequestDispatcher(loginPage ).forward(wrappedRequest, wrappedResponse);
						//go to login page
						return;
					}
					else        // make update cookie data
					{
						// Sliding expiry: each accepted request moves the expiry to now plus the
						// timeout and reissues the cookie, keeping the parsed user name.
						authToken.setValidationPart(System.currentTimeMillis()+sessionTimeOut);
						updateAuthenticationCookie(wrappedRequest, wrappedResponse,authToken);
						if(debug)
						{
							log("< OK >");
						}
					}
				}
				if(debug)
				{
					log("*********************** " + wrappedRequest.getRequestURI() + " [ START ] ************************");
				}
				// Runs only after a successful login or cookie check; public URLs and failures
				// have returned earlier without roles.
				assignAuthorization(wrappedRequest, wrappedResponse);
		}
		catch(AuthenticationException ae)
		{
			wrappedRequest.setAttribute("requestURL",wrappedRequest.getRequestURI());
			wrappedRequest.setAttribute("requestParameter",requestParamToHidden(wrappedRequest));
			// Unlike the other failure paths, this one also passes the exception to the login page
			// under the attribute exception.
			wrappedRequest.setAttribute("exception",ae);
			this.filterConfig.getServletContext().getRequestDispatcher(loginPage ).forward(wrappedRequest, wrappedResponse);
			//go to login page
			return;
		}
		catch(Throwable t)
		{

			// Any other error, such as a malformed cookie or an unknown Mac algorithm, is logged
			// and sent to the login page without the exception attribute.
			XDINCommonLogHandler.error("com.lannezo.servlet.filter.AuthenticationFilter", true, t);
			wrappedRequest.setAttribute("requestURL",wrappedRequest.getRequestURI());
			wrappedRequest.setAttribute("requestParameter",requestParamToHidden(wrappedRequest));
			this.filterConfig.getServletContext().getRequestDispatcher(loginPage ).forward(wrappedRequest, wrappedResponse);
			//go to login page
			return;
		}
		if (debug)
		{
			log(" wrappedRequest.getRemoteUser()) " + wrappedRequest.getRemoteUser());
			log(" wrappedRequest.getUserPrincipal() " + wrappedRequest.getUserPrincipal());
			log(" wrappedRequest.isUserInRole() " + wrappedRequest.isUserInRole("test_role1"));
			log(" wrappedRequest.isUserInRole() " + wrappedRequest.isUserInRole("test_role2"));
			log(" wrappedRequest.isUserInRole() " + wrappedRequest.isUserInRole("test_role3"));
			log(" wrappedRequest.isUserInRole() " + wrappedRequest.isUserInRole("test_role4"));
			log(" wrappedRequest.isUserInRole() " + wrappedRequest.isUserInRole("test_role5"));
			log(" wrappedRequest.isUserInRole() " + wrappedRequest.isUserInRole("test_role6"));
			log(" wrappedRequest.getRemoteUser() " + wrappedRequest.getRemoteUser());
		}

		// Reached only for authenticated requests; every other path has already returned after
		// passing the request on, forwarding or redirecting.
		chain.doFilter(wrappedRequest, wrappedResponse);
		if(debug)
		{
			log("*********************** " + wrappedRequest.getRequestURI() + " [ END ] ************************");
		}
	}

	/**
	 * <p>
	 * Check the URL if it not need an authentication
	 * </p>
	 */
	protected boolean notAuthenticationNeeded(AuthenticationFilter.RequestWrapper wrappedRequest, String reqUrlPath)
	{
		// A request carrying j_security_check_action is never treated as public, so a login post
		// to a public URL still authenticates. Otherwise the key must match a listed entry
		// exactly, query string included.
		return  wrappedRequest.getParameter("j_security_check_action") == null &&
		publicUrl.contains(reqUrlPath) ? true : false ;

	}

	/**
	 * Return the filter configuration object for this filter.
	 */
	public FilterConfig getFilterConfig() 
	{
		return (this.filterConfig);
	}


	/**
	 * Set the filter configuration object for this filter.
	 *
	 * @param filterConfig The filter configuration object
	 */
	public void setFilterConfig(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}


	/**
	 * Destroy method for this filter
	 */
	public void destroy() {
	}



	/**
	 * Return a String representation of this object.
	 */
	public String toString() 
	{
		if (filterConfig == null) 
		{
			return ("AuthenticationFilter()");
		}
		StringBuffer sb = new StringBuffer("AuthenticationFilter(");
		sb.append(filterConfig);
		sb.append(")");
		return (sb.toString());
	}




	/**
	 * Log method
	 */
	public void log(String msg)
	{

		// Writes to both the common log handler and the servlet context log. It reads
		// filterConfig, so it works only once init or setFilterConfig has set one.
		XDINCommonLogHandler.debug(AuthenticationFilter.class.getName(), true, msg);
		filterConfig.getServletContext().log(msg);
	}



	/**
	 * Overrides the principal, remote user, role and parameter lookups of the wrapped request. The
	 * principal is cached in userPrincipals and falls back to the session attribute
	 * USER_GENERIC_PRINCIPAL, so a user authenticated on an earlier request is seen again while
	 * the session lives.
	 */
	protected class RequestWrapper 
	extends HttpServletRequestWrapper 
	{
		private FortumGenericPrincipal userPrincipals = null;


		public RequestWrapper(HttpServletRequest request)
		{
			super(request);
		}


		/**
		 * Stores the principal in the wrapper, as a request attribute and in the session.
		 * getSession creates a session when none exists, so a successful login always leaves one
		 * behind.
		 */
		public void setUserPrincipal(FortumGenericPrincipal principal) 
		{
			if (debug)
				log("setUserPrincipal");
			this.userPrincipals = principal;
			this.setAttribute("USER_GENERIC_PRINCIPAL",userPrincipals);
			HttpSession session =  getSession();
			session.setAttribute("USER_GENERIC_PRINCIPAL",userPrincipals);
		}


		/**
		 * The session attribute is written only when it is empty, so a principal already stored
		 * there is not replaced by this call.
		 */
		private void setUserRoles(List roles) 
		{
			if (debug)
				log("setUserRoles");
			if (this.userPrincipals != null)
			{
				this.userPrincipals.setRoles(roles);
			}
			this.setAttribute("USER_GENERIC_PRINCIPAL",userPrincipals);
			HttpSession session =  getSession();
			if (session.getAttribute("USER_GENERIC_PRINCIPAL")==null)
				session.setAttribute("USER_GENERIC_PRINCIPAL",userPrincipals);
		}

		
		/**
		* <p>
		* Return Principal <b>set by this package</b>
		* </p>
		*/
		public Principal getUserPrincipal()
		{
			if (debug)
			{
				log("getUserPrincipal");
			}
			// Each of these lookups calls getSession, which creates a session when the request has
			// none.
			HttpSession session =  getSession();
			if (userPrincipals == null)
			{
				// The session principal is read once and cached in the wrapper for the rest of
				// this request.
				this.userPrincipals = (FortumGenericPrincipal)session.getAttribute("USER_GENERIC_PRINCIPAL");
			}
			if (debug)
			{
			 XDINCommonLogHandler.debug(AuthenticationFilter.class.getName(), true, "getUserPrincipal " + this.userPrincipals);
				
			}
			return this.userPrincipals ;
		}

		
		/**
		* <p>
		* Return the user name <b>found by this package</b>
		* </p>
		*/
		public String getRemoteUser()
		{
			if (debug)
			{
				log("getRemoteUser");
			}
			HttpSession session =  getSession();
			if (userPrincipals == null)
			{
				userPrincipals = (FortumGenericPrincipal)session.getAttribute("USER_GENERIC_PRINCIPAL");
			}
			// For principals rebuilt from a cookie this is the token's user part.
			return userPrincipals == null ? null : userPrincipals.getName()  ;
		}
		
		/**
		* <p>
		* returns a bool if the used principal is in requested role
		* </p>
		* @param role 
		* @see com.lannezo.security.FortumGenericPrincipal
		* @see com.lannezo.security.FortumGenericPrincipal#hasRole
		*/
		public boolean isUserInRole(String role)
		{
			if (debug)
			{
				log("isUserInRole");
			}
			HttpSession session =  getSession();
			if (userPrincipals == null)
			{
				userPrincipals = (FortumGenericPrincipal)session.getAttribute("USER_GENERIC_PRINCIPAL");
			}
			// Without any principal, every role check is false.
			if (userPrincipals != null)
			{
				return userPrincipals.hasRole(role);  
			}
			else
			{
				return false;
			}
		}


		/**
		 * Null until the first setParameter; from then on it stands in for the wrapped request's
		 * parameters in every getter below.
		 */
		protected Hashtable localParams = null;



		/**
		* <p>
		* Sets a request parameter locally, on top of the parameters of the wrapped request
		* </p>
		*/

		public void setParameter(String name, String[] values) 
		{

			if (debug)
			{
				log("AuthenticationFilter::setParameter("+name+"="+values+")"+" localParams = "+localParams);
			}
			// On first use the wrapped request's parameter map is copied so existing parameters
			// stay visible; later calls overwrite entries by name.
			if (localParams == null) 
			{
				localParams = new Hashtable();
				// copy alwready requested parameters
				Map wrappedParams = this.getRequest().getParameterMap();
				Set keySet = wrappedParams.keySet();
				Iterator it = keySet.iterator();
				while (it.hasNext())
				{
					Object key = it.next();
					Object value = wrappedParams.get(key);
					localParams.put(key, value);
				}
			}
			// now set the parameters
			localParams.put(name,values);
		}



		public String getParameter(String name) 
		{

			if (debug)
			{
				log("AuthenticationFilter::getParameter("+name+")"+" localParams = "+localParams);
			}
			if (localParams == null) 
			{
				return this.getRequest().getParameter(name);
			}
			Object val = localParams.get(name);
			// Entries may be a String or a String array; an array yields its first element, as
			// ServletRequest.getParameter does.
			if (val instanceof String) 
			{
				return (String) val;
			} 
			else if (val instanceof String[]) 
			{
				String values[] = (String[]) val;
				return values[0];
			} 
			else 
			{
				return (val == null ? null : val.toString());
			}
		}

		public String[] getParameterValues(String name) 
		{
			if (debug)
			{
				log("AuthenticationFilter::getParameterValues("+name+")"+" localParams = "+localParams);
			}
			if (localParams == null) 
			{
				return this.getRequest().getParameterValues(name);
			}
			// Entries copied from the parameter map and those set through setParameter are both
			// String arrays, so the cast holds for them.
			return (String[]) localParams.get(name);
		}



		public Enumeration getParameterNames() 
		{

			if (debug)
			{
				log("AuthenticationFilter::getParameterNames()"+" localParams = "+localParams);
			}
			if (localParams == null) 
			{
				return this.getRequest().getParameterNames();
			}
			// Names come from the local Hashtable, whose enumeration order need not match the
			// order in the request.
			return localParams.keys();
		}



		public Map getParameterMap() 
		{

			if (debug)
			{
				log("AuthenticationFilter::getParameterMap()"+" localParams = "+localParams);
			}
			if (localParams == null) 
			{
				return this.getRequest().getParameterMap();
			}
			// Returns the live local table, so changes made through the returned map affect later
			// lookups.
			return localParams;
		}

	}







	/**
	 * Adds no behaviour to the wrapped response; it is passed down the chain in place of the
	 * original.
	 */
	protected class ResponseWrapper 
	extends HttpServletResponseWrapper 
	{

		public ResponseWrapper(HttpServletResponse response)
		{
			super(response);
		}
	}


	/**
	 * Holds a user name, an absolute expiry in epoch milliseconds and an HMAC, and converts them
	 * to and from cookie text. The text is the name's length, a comma, the expiry's digit count, a
	 * comma, the name, the expiry digits and the lowercase hex MAC. For bob expiring at
	 * 1700000000000 it reads 3,13,bob1700000000000 followed by 40 hex digits with HmacSHA1.
	 * Changing the name or the expiry changes the expected MAC.
	 */
	protected class AuthenticationToken 
	{
		private String userPart = "";
		private long validationPart;
		private String macPart = "";
		private String macMethod = "HmacSHA1";
		private Mac mac = null;
		private Key k = null;

		/**
		 * An unknown algorithm name makes Mac.getInstance throw, and doFilter handles that as a
		 * general failure.
		 */
		public AuthenticationToken(String macMethod,Key k) throws Exception
		{
			this.macMethod = macMethod;
			mac = Mac.getInstance(macMethod);
			this.k = k;
		}

		/**
		 * Uses the two length prefixes to cut the fields. For 3,13,bob1700000000000 followed by
		 * the MAC, the first field gives 3 and the second 13, then bob and the thirteen expiry
		 * digits are taken, and the rest becomes macPart. Commas inside the name do no harm,
		 * because only the first two commas are searched. Missing commas, non-numeric lengths or
		 * text that is too short throw, and the exception is rethrown after an optional debug log.
		 */
		public void parseAuthenticationToken(String encodedToken) throws Exception // Parse token
		{
			if (debug)
				log("AuthenticationToken.parseAuthenticationToken() ");
			try
			{
				int first = encodedToken.indexOf(",");
				int firstInt = Integer.parseInt(encodedToken.substring(0,first));
				// Shrink token by the first element to parse (Userpart-lenght)
				encodedToken = encodedToken.substring(first+1); 
				int second = encodedToken.indexOf(",");
				int secondInt = Integer.parseInt(encodedToken.substring(0,second));
				// Shrink token by the 2. element to parse (Time-lenght)
				encodedToken = encodedToken.substring(second+1);
				userPart = encodedToken.substring(0, firstInt);
				// Shrink token by the 3. element to parse (Userpart)
				encodedToken = encodedToken.substring(firstInt);

				validationPart = Long.parseLong(encodedToken.substring(0,secondInt));
				// Shrink token by the 4. element to parse (Time)
				encodedToken = encodedToken.substring(secondInt);

				macPart = encodedToken; // the MAC value
				if (debug)
					log("OK");
			}
			catch(Exception e)
			{
				if (debug)
					log("Faild,  for token -" + this.toString() + "-");
				throw e;
			}
		}


		/**
		 * Initialises the Mac with the key on each call, so signing starts fresh whatever was done
		 * with the Mac before. The signed text omits the expiry's digit count: for bob and
		 * 1700000000000 the Mac receives 3,bob1700000000000.
		 */
		public String  signAuthenticationToken()  throws Exception
		{

			mac.init(k);
			// now making the token
			StringBuffer token = new StringBuffer();
			// First  2 integers for userpart and  validationpart lenghts
			// second  userpart string and validationpart converted to string and concatenated
			// third the MAC value
			String s = userPart.length() + "," + userPart + validationPart;
			// Uses the platform default charset, the same as validate, so signing and checking
			// encode the name identically on one server.
			mac.update(s.getBytes());
			String macToken = toHex(mac.doFinal());

			token.append(userPart.length()).
			append(",").
			append(String.valueOf(validationPart).length()).
			append(",").
			append(userPart).
			append(validationPart).
			append(macToken);

			if (debug)
				log("OK");
			return token.toString();
		}

		/**
		 * Encodes the MAC bytes as lowercase hex so the value is reproducible and cookie safe
		 */
		private String toHex(byte[] bytes)
		{
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < bytes.length; i++)
			{
				// Each byte becomes two lowercase digits from its high and low nibble. Masking
				// with 0xF drops the sign extension, so byte 0xAF, i.e. -81, gives a then f.
				hex.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
			}
			return hex.toString();
		}



		/**
		 * Checks the expiry first, then recomputes the MAC over the parsed name and expiry and
		 * compares its hex text byte for byte with macPart. Any exception during the check yields
		 * false instead of propagating.
		 */
		public boolean validate()
		{
			boolean valid = false;



			if (debug)
				log("AuthenticationToken.validate() ");
			try
			{
				// check the client activiti time
				long currentTime = System.currentTimeMillis();
				// if client session activity more meen timeout
				if (currentTime > validationPart)
				{
					if (debug)
						log("Inaktivitytime check faild ");
					if (debug)
						log("-currentTime-token-   --> -" + currentTime) ;
					if (debug)
						log("(-" + validationPart + "-");
					return valid;
				}
				// Checking mac validation
				if (mac==null)
				{
					mac = Mac.getInstance(macMethod);
				}
				// now making the token
				mac.init(k);
				String s = userPart.length() + "," + userPart + validationPart;
				mac.update(s.getBytes());
				byte[]  crypted  = mac.doFinal();
				// Hex text is compared with hex text, so the client's value is never decoded and
				// need not be valid hex.
				crypted = toHex(crypted).getBytes();
				if (!MessageDigest.isEqual(crypted, macPart.getBytes()))
				{
					if (debug)
						log("Mac check faild ");
					if (debug)
						log("Servermac-clientmac   -->  -" + new String(crypted));
					if (debug)
						log("-"+macPart+"-");
					return valid;
				}
				valid = true;
			}
			catch(Exception e)
			{
				if (debug)
					log("Exception " + e.getMessage());
			}
			if (debug)
				log("OK");
			return valid;
		}

		public String getUserPart()
		{
			return userPart;
		}

		public void setUserPart(String userPart)
		{
			this.userPart = userPart;
		}

		public long getValidationPart()
		{
			return validationPart;
		}

		public void setValidationPart(long validationPart)
		{
			this.validationPart = validationPart;
		}

		public String getMacPart()
		{
			return macPart;
		}

		public void setMacPart(String macPart)
		{
			this.macPart = macPart;
		}
	}
}
