/*
 * Host wiring for the embedded TomEE (the start command), not the vendor's code.
 */
package standin;

import java.security.Principal;
import java.util.Collections;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginException;

import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.RealmBase;

import com.lannezo.security.jaas.jee5.DBLoginModule;

/**
 * The container sign-in that the WMS sign-in asks for (LoginFilter -> JEESingleSignOnServiceImpl ->
 * request.login): as the old host's JAAS configuration did, it runs the program's login module
 * DBLoginModule (ARENDEADM.ACS_AUTHENTICATION) with the user and password, and the user it accepts
 * is the request's user (META-INF/context.xml).
 */
public class WmsLoginRealm extends RealmBase {

    public Principal authenticate(String username, String credentials) {
        DBLoginModule module = new DBLoginModule();
        module.initialize(new Subject(), callbacks -> {
            for (Callback callback : callbacks) {
                if (callback instanceof NameCallback) {
                    ((NameCallback) callback).setName(username);
                } else if (callback instanceof PasswordCallback) {
                    ((PasswordCallback) callback).setPassword(credentials == null ? null : credentials.toCharArray());
                }
            }
        }, Collections.emptyMap(), Collections.emptyMap());
        try {
            if (module.login() && module.commit()) {
                return getPrincipal(username);
            }
        } catch (LoginException refused) {
            // wrong user or password
        }
        return null;
    }

    protected String getPassword(String username) {
        return null;
    }

    /**
     * No roles are given, so Tomcat role checks for this user find none.
     */
    protected Principal getPrincipal(String username) {
        return new GenericPrincipal(username, null, Collections.<String>emptyList());
    }
}
