package se.melritix.kss.servlets.filters;

import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.servlet.filter.AuthenticationFilter;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.http.HttpSession;

import se.melritix.kss.logging.BaseLogHandler;

public class KSSAuthenticationFilter extends AuthenticationFilter implements Filter {

    /**
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) {
        System.out.print(this.getClass().getName());
        super.init(filterConfig);
        BaseLogHandler.debug(KSSAuthenticationFilter.class.getName(), true, "  OK !!");
    }

    protected boolean notAuthenticationNeeded(RequestWrapper wrappedRequest, String reqUrlPath) {
        boolean authenticationNotNeeded = super.notAuthenticationNeeded(wrappedRequest, reqUrlPath);
        
        authenticationNotNeeded = authenticationNotNeeded || reqUrlPath.startsWith("/batch");
        
        HttpSession session = wrappedRequest.getSession();
        
        if (authenticationNotNeeded && session.getAttribute("USER_GENERIC_PRINCIPAL") == null 
            && wrappedRequest.getParameter("sign") != null) {
            wrappedRequest.setUserPrincipal(new FortumGenericPrincipal(wrappedRequest.getParameter("sign"), ""));
        }
        return authenticationNotNeeded;
    }
}
