/*
 * Stand-in for com.orionsupport.security.SimpleUserManager (Orion/OC4J user manager base class),
 * not the vendor's code. Subclasses give init, userExists, checkPassword and inGroup as before.
 * On TomEE the class runs as a JAAS login module (for Tomcat's JAASRealm or conf/login.config):
 * the module options are handed to init, the user and password are checked with userExists and
 * checkPassword, and on success the subject gets a User principal plus a Role principal for each
 * group in the comma separated option "groups" for which inGroup answers true.
 */
package com.orionsupport.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public abstract class SimpleUserManager implements LoginModule {

    /** Module option naming the groups that inGroup is asked about. */
    public static final String GROUPS_OPTION = "groups";

    private Subject subject;
    private CallbackHandler callbackHandler;
    private String groups = "";
    private String username;
    private List principals = new ArrayList();

    /** Receives the user manager's settings. */
    public void init(Properties properties) {
    }

    protected abstract boolean userExists(String username);

    protected abstract boolean checkPassword(String username, String password);

    protected abstract boolean inGroup(String username, String groupname);

    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        Properties properties = new Properties();
        if (options != null) {
            for (Iterator it = options.entrySet().iterator(); it.hasNext();) {
                Map.Entry option = (Map.Entry) it.next();
                if (option.getKey() != null && option.getValue() != null) {
                    properties.put(option.getKey().toString(), option.getValue().toString());
                }
            }
        }
        groups = properties.getProperty(GROUPS_OPTION, "");
        init(properties);
    }

    public boolean login() throws LoginException {
        NameCallback nameCallback = new NameCallback("username");
        PasswordCallback passwordCallback = new PasswordCallback("password", false);
        try {
            callbackHandler.handle(new Callback[] { nameCallback, passwordCallback });
        } catch (Exception e) {
            throw new LoginException("Could not read user and password: " + e.getMessage());
        }
        String name = nameCallback.getName();
        char[] secret = passwordCallback.getPassword();
        passwordCallback.clearPassword();
        String password = secret == null ? "" : new String(secret);
        if (name == null || !userExists(name) || !checkPassword(name, password)) {
            throw new FailedLoginException("Login failed for " + name);
        }
        username = name;
        return true;
    }

    public boolean commit() throws LoginException {
        if (username == null) {
            return false;
        }
        principals.add(new User(username));
        StringTokenizer tokens = new StringTokenizer(groups, ",");
        while (tokens.hasMoreTokens()) {
            String group = tokens.nextToken().trim();
            if (group.length() > 0 && inGroup(username, group)) {
                principals.add(new Role(group));
            }
        }
        subject.getPrincipals().addAll(principals);
        return true;
    }

    public boolean abort() throws LoginException {
        username = null;
        principals.clear();
        return true;
    }

    public boolean logout() throws LoginException {
        subject.getPrincipals().removeAll(principals);
        principals.clear();
        username = null;
        return true;
    }

    /** The logged-in user. */
    public static class User extends NamedPrincipal {
        public User(String name) {
            super(name);
        }
    }

    /** A group the user belongs to. */
    public static class Role extends NamedPrincipal {
        public Role(String name) {
            super(name);
        }
    }

    private abstract static class NamedPrincipal implements Principal, Serializable {
        private final String name;

        NamedPrincipal(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean equals(Object other) {
            return other != null && other.getClass() == getClass() && name.equals(((NamedPrincipal) other).name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return name;
        }
    }
}
