/*
 * Presents a fixed set of request parameters and a caller-supplied principal to code that expects
 * a servlet HttpServletRequest, without any real HTTP exchange behind it. Only getParameter,
 * getParameterValues and getUserPrincipal return data; every other request method throws
 * UnsupportedOperationException, so any code handed this request may touch only parameters and the
 * principal. Both values are set once by the constructor and never changed afterwards. The nested
 * principal class gives callers a simple name-only Principal to pass in.
 */
package com.norlelor.wms.core.service.xhr.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.Part;

public class XhrMockHttpServletRequest implements HttpServletRequest
{

    /**
     * Maps each parameter name to all of its values, as in the servlet parameter map; getParameter
     * reads the first element and getParameterValues hands out the whole array.
     */
    private Map<String, String[]> parameters;
    /**
     * Returned unchanged by getUserPrincipal; it may be null if the constructor was given null,
     * and nothing here checks for that.
     */
    private Principal principal;

    /**
     * A Principal whose getName returns exactly the string it was built with. Being static, it can
     * be created without a request instance and then passed to this class's constructor.
     */
    static class XhrMockPrincipal implements Principal
    {
        private String name;

        public XhrMockPrincipal(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

    }
    /**
     * Stores both references as given, without copying. Changes the caller later makes to the map
     * are seen by getParameter and getParameterValues. A null map makes both parameter methods
     * throw NullPointerException.
     */
    public XhrMockHttpServletRequest(Map<String,String[]> parameters, Principal principal)
    {
        this.parameters = parameters;
        this.principal = principal;
    }
    
    /**
     * This and each of the other methods that throw reject the call outright instead of returning
     * a default such as null or an empty value. A caller that reaches any of them fails at once
     * rather than going on with missing request data.
     */
    public String getAuthType()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Cookie[] getCookies()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public long getDateHeader( String name )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getHeader( String name )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Enumeration getHeaders( String name )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Enumeration getHeaderNames()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public int getIntHeader( String name )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getMethod()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getPathInfo()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getPathTranslated()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getContextPath()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getQueryString()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * The user name is not exposed here, and neither is role checking below. Callers must read the
     * identity through getUserPrincipal().getName() instead.
     */
    public String getRemoteUser()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isUserInRole( String role )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Gives back the principal passed to the constructor, so the identity seen by downstream code
     * is whatever the creator of this request chose.
     */
    public Principal getUserPrincipal()
    {
        return principal;
    }

    public String getRequestedSessionId()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getRequestURI()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public StringBuffer getRequestURL()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getServletPath()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * No session exists behind this request. Both getSession variants throw, even with create set
     * to true.
     */
    public HttpSession getSession( boolean create )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public HttpSession getSession()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isRequestedSessionIdValid()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isRequestedSessionIdFromCookie()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isRequestedSessionIdFromURL()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isRequestedSessionIdFromUrl()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Attributes can be neither read nor written, since setAttribute and removeAttribute throw
     * too. Data cannot be passed to downstream code through request attributes.
     */
    public Object getAttribute( String name )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Enumeration getAttributeNames()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getCharacterEncoding()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void setCharacterEncoding( String encoding )
            throws UnsupportedEncodingException
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public int getContentLength()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getContentType()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public ServletInputStream getInputStream() throws IOException
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Checks that the name is present before indexing, so an unknown name gives null and not an
     * exception. For a known name only the first value is returned: with {"id": ["7", "8"]},
     * getParameter("id") gives "7". A name mapped to a null array throws NullPointerException, and
     * a name mapped to an empty array throws ArrayIndexOutOfBoundsException.
     */
    public String getParameter( String name )
    {
        if( parameters.containsKey(name) )
        {
            return parameters.get(name)[0];
        }
        return null;
    }

    /**
     * Parameter names cannot be listed. Callers must ask for each parameter by a name they already
     * know.
     */
    public Enumeration getParameterNames()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Returns the stored array itself, or null for an unknown name. Writing into the returned
     * array changes what later getParameter calls return for that name.
     */
    public String[] getParameterValues( String name )
    {
        return parameters.get(name);
    }

    /**
     * The parameter map is not exposed through this method, even though the class holds one.
     * Single lookups must go through getParameter or getParameterValues.
     */
    public Map getParameterMap()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getProtocol()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getScheme()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getServerName()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public int getServerPort()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * The body cannot be read as characters here, nor as bytes through getInputStream. Only the
     * parameter map carries request data.
     */
    public BufferedReader getReader() throws IOException
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getRemoteAddr()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getRemoteHost()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void setAttribute( String name, Object value )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void removeAttribute( String name )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Locale getLocale()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Enumeration getLocales()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isSecure()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public RequestDispatcher getRequestDispatcher( String path )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getRealPath( String path )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    // The methods below belong to the later servlet API versions; like the rest, they are not
    // supported by this request.

    public int getRemotePort()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getLocalName()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String getLocalAddr()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public int getLocalPort()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public long getContentLengthLong()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * No servlet context is available. Code that needs context resources cannot run against this
     * request.
     */
    public ServletContext getServletContext()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Asynchronous processing cannot start on this request. Both startAsync forms, isAsyncStarted
     * and isAsyncSupported all throw, so callers cannot even probe for async support.
     */
    public AsyncContext startAsync()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public AsyncContext startAsync( ServletRequest request, ServletResponse response )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isAsyncStarted()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isAsyncSupported()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public AsyncContext getAsyncContext()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public DispatcherType getDispatcherType()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public String changeSessionId()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Container login, logout and authenticate are unavailable. The identity is fixed to the
     * principal given at construction.
     */
    public boolean authenticate( HttpServletResponse response )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void login( String username, String password )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void logout()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Multipart content is not available. getParts and getPart both throw.
     */
    public Collection<Part> getParts()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Part getPart( String name )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Protocol upgrade is not possible on this request; it throws whatever handler class is
     * requested.
     */
    public <T extends HttpUpgradeHandler> T upgrade( Class<T> handlerClass )
    {
        throw new UnsupportedOperationException("Not implemented");
    }

}
