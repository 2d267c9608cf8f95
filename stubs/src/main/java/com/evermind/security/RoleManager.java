/*
 * Stand-in for OC4J's com.evermind.security.RoleManager, not the vendor's code.
 * Only the members the application calls: login, getPrincipal and remove. The user and password
 * are checked by the host's JAAS login configuration (on TomEE the "PropertiesLogin" entry of
 * conf/login.config, or another entry named in the constructor). An instance has to be bound at
 * java:comp/RoleManager by the host for the callers' lookup to find it.
 */
package com.evermind.security;

import java.io.IOException;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class RoleManager {

    /** JAAS configuration entry that TomEE ships for its own users (conf/login.config). */
    public static final String DEFAULT_LOGIN_CONFIGURATION = "PropertiesLogin";

    private final String loginConfiguration;

    /** Logged-in users by name; each entry keeps the principal and its login context. */
    private final Hashtable logins = new Hashtable();

    public RoleManager() {
        this(DEFAULT_LOGIN_CONFIGURATION);
    }

    public RoleManager(String loginConfiguration) {
        this.loginConfiguration = loginConfiguration;
    }

    /**
     * Checks the user and password with the host's login configuration.
     *
     * @throws SecurityException when the host refuses the user or the password
     */
    public void login(final String username, final String password) {
        try {
            LoginContext context = new LoginContext(loginConfiguration, new CallbackHandler() {
                public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
                    for (int i = 0; i < callbacks.length; i++) {
                        if (callbacks[i] instanceof NameCallback) {
                            ((NameCallback) callbacks[i]).setName(username);
                        } else if (callbacks[i] instanceof PasswordCallback) {
                            ((PasswordCallback) callbacks[i]).setPassword(password == null ? new char[0] : password.toCharArray());
                        } else {
                            throw new UnsupportedCallbackException(callbacks[i]);
                        }
                    }
                }
            });
            context.login();
            logins.put(username, new Login(userPrincipal(context.getSubject(), username), context));
        } catch (LoginException e) {
            throw new SecurityException("Login failed for " + username + ": " + e.getMessage());
        }
    }

    /**
     * Returns the principal of a user logged in through this manager, or null.
     */
    public Principal getPrincipal(String username) {
        if (username == null) {
            return null;
        }
        Login login = (Login) logins.get(username);
        return login == null ? null : login.principal;
    }

    /**
     * Logs the user of the principal out of the host and forgets it.
     */
    public void remove(Principal principal) {
        if (principal == null) {
            return;
        }
        Login login = (Login) logins.remove(principal.getName());
        if (login != null) {
            try {
                login.context.logout();
            } catch (LoginException ignore) {
                // the user is forgotten here either way
            }
        }
    }

    /** The subject's principal carrying the user name; the first principal if none does. */
    private static Principal userPrincipal(Subject subject, final String username) {
        Principal first = null;
        for (Iterator it = subject.getPrincipals().iterator(); it.hasNext();) {
            Principal p = (Principal) it.next();
            if (username.equals(p.getName())) {
                return p;
            }
            if (first == null) {
                first = p;
            }
        }
        if (first != null) {
            return first;
        }
        return new Principal() {
            public String getName() {
                return username;
            }
        };
    }

    private static class Login {
        final Principal principal;
        final LoginContext context;

        Login(Principal principal, LoginContext context) {
            this.principal = principal;
            this.context = context;
        }
    }
}
