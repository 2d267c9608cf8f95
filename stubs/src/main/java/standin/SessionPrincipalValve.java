/*
 * Host wiring for the embedded TomEE (the start command), not the vendor's code.
 */
package standin;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.ValveBase;

/**
 * Hands the user that the program's own authentication filter signed in (the session attribute
 * USER_GENERIC_PRINCIPAL) to the host, so that the EJBs the request calls get that user as their
 * caller principal. It stands before the host's EJB security valve (META-INF/context.xml).
 */
public class SessionPrincipalValve extends ValveBase {

    public SessionPrincipalValve() {
        // true declares async support; Tomcat's no-argument ValveBase declares none.
        super(true);
    }

    public void invoke(Request request, Response response) throws IOException, ServletException {
        HttpSession session = request.getSession(false);
        if (request.getPrincipal() == null && session != null) {
            Object principal = session.getAttribute("USER_GENERIC_PRINCIPAL");
            if (principal instanceof Principal) {
                request.setUserPrincipal((Principal) principal);
            }
        }
        getNext().invoke(request, response);
    }
}
