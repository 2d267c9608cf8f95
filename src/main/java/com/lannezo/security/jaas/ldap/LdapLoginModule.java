/*
 * Plugs LDAP password checking into JAAS as a LoginModule, with LdapAuthenticator doing the
 * directory work. initialize copies the module options into connection properties, and login
 * collects the name and password through the callback handler and checks them. Then commit or
 * abort runs, and logout resets everything. The loginSucceeded and commitSucceeded flags carry the
 * outcome between these calls.
 */
package com.lannezo.security.jaas.ldap;

import com.lannezo.util.XDINCommonLogHandler;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Login module that authenticates user against LDAP.
 */
public class LdapLoginModule implements LoginModule {
    private Subject subject;
    private CallbackHandler callbackHandler;
    private Properties prop = new Properties();
    private boolean debug = false;
    private boolean loginSucceeded = false;
    private boolean commitSucceeded = false;
    private String username;
    private String password;

    /**
     * Standard LoginModule implementation.
     */
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;

        Set s = options.keySet();
        Iterator i = s.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            // Every option becomes a connection property, so JNDI settings such as the provider
            // URL come from the login configuration. A non-String option value fails the cast with
            // a ClassCastException.
            prop.setProperty(key, (String) options.get(key));
        }

        debug = "true".equalsIgnoreCase((String) options.get("debug"));

        if (debug) {
            debug(this, "subject=" + subject);
            debug(this, "options=" + options);
        }
    }

    /**
     * Standard LoginModule implementation.
     */
    public boolean login() throws LoginException, FailedLoginException {
        // Reset first so that a repeated login which fails cannot leave an earlier success for
        // commit to see.
        loginSucceeded = false;

        if (callbackHandler == null)
            throw new LoginException("[LdapLoginModule] Error: no CallbackHandler available");

        Callback[] callbacks = new Callback[2];

        callbacks[0] = new NameCallback("LDAP username: ");
        callbacks[1] = new PasswordCallback("LDAP password: ", false);

        try {
            this.callbackHandler.handle(callbacks);

            username = ((NameCallback) callbacks[0]).getName();
            if (username == null || username.length() == 0)
                throw new LoginException("[LdapLoginModule] Username was null or empty");

            char[] tmpPassword = ((PasswordCallback) callbacks[1]).getPassword();
            // A handler that leaves the password unset yields an empty string. LdapAuthenticator
            // rejects that as blank, so the attempt ends in a FailedLoginException rather than a
            // NullPointerException.
            if (tmpPassword == null) {
                tmpPassword = new char[0];
            }
            // The string copy is taken before clearPassword wipes the callback's stored password.
            this.password = new String(tmpPassword);
            ((PasswordCallback) callbacks[1]).clearPassword();

        } catch (IOException e) {
            error(this, "login error", e);
            throw new LoginException("[LdapLoginModule] Error: " + e.getMessage() + "\n" + e.toString());
        } catch (UnsupportedCallbackException e) {
            error(this, "login error", e);
            throw new LoginException("[LdapLoginModule] Error: " + e.getMessage() + "\n" + e.getCallback().toString()
                    + " not available");
        }

        if (debug) {
            debug(this, "[LdapLoginModule] User entered username = " + username);
        }

        Exception exception = null;
        try {
            loginSucceeded = LdapAuthenticator.authenticate(username, password, prop);
        } catch (Exception e) {
            exception = e;
        } finally {
            // Any exception from authenticate, including its AuthenticationException, is rethrown
            // as a LoginException that carries only its message.
            if (exception != null) {
                if (debug) {
                    debug(this, "[LdapLoginModule] username '" + username + "' not found", exception);
                }

                throw new LoginException("[LdapLoginModule] Error: " + exception.getMessage() + "\n");
            }
        }

        if (!loginSucceeded) {
            username = null;
            password = null;
            throw new FailedLoginException("[LdapLoginModule] Authentication failed");
        }

        return loginSucceeded;
    }

    private void debug(LdapLoginModule activeDirectoryLoginModule, String s, Exception e) {
        logg(activeDirectoryLoginModule, s, e);
    }

    private void debug(LdapLoginModule activeDirectoryLoginModule, String s) {
        logg(activeDirectoryLoginModule, s, null);
    }

    private void error(LdapLoginModule activeDirectoryLoginModule, String s, Exception e) {
        logg(activeDirectoryLoginModule, s, e);
    }

    /**
     * All three logging helpers end here and log at debug level through XDINCommonLogHandler,
     * appending only the exception's message; the module argument is not used.
     */
    private void logg(LdapLoginModule activeDirectoryLoginModule, String s, Exception e) {
        XDINCommonLogHandler.debug(LdapLoginModule.class.getName(), true, s + " " + (e != null ? e.getMessage() : ""));
    }

    /**
     * Standard LoginModule implementation.
     */
    public boolean commit() throws LoginException, FailedLoginException {
        if (!loginSucceeded)
            return false;

        // The subject is left unchanged; commit only records success and drops the credentials
        // kept since login.
        commitSucceeded = true;
        username = null;
        password = null;

        return commitSucceeded;
    }

    /**
     * Standard LoginModule implementation.
     */
    public boolean abort() throws LoginException {
        // There are three cases. If login failed, there is nothing to undo and false is returned.
        // If login succeeded but commit did not, the login state and credentials are reset. If
        // both succeeded, logout undoes the commit.
        if (!loginSucceeded) {
            return false;
        } else if (!commitSucceeded) {
            loginSucceeded = false;
            username = null;
            password = null;
        } else {
            logout();
        }

        return true;
    }

    /**
     * Standard LoginModule implementation.
     */
    public boolean logout() throws LoginException {
        // Every principal in the subject is cleared, not only those from this module. The handler
        // is also dropped, so a later login throws a LoginException until initialize runs again.
        subject.getPrincipals().clear();
        subject = null;
        callbackHandler = null;
        username = null;
        password = null;
        loginSucceeded = false;
        commitSucceeded = false;
        debug = false;

        return true;
    }
}
