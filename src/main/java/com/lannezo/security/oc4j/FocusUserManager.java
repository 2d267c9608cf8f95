/*
 * Checks user credentials for a SimpleUserManager by authenticating against LDAP through
 * LdapAuthenticationManager, using the properties passed to init. Any name is reported as existing
 * and as belonging to any group, so access decisions rest entirely on checkPassword.
 */
package com.lannezo.security.oc4j;

import com.orionsupport.security.SimpleUserManager;
import com.lannezo.security.AuthenticationException;
import com.lannezo.security.ldap.LdapAuthenticationManager;
import com.lannezo.util.XDINCommonLogHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>User manager that authenticates users against LDAP
 */
public class FocusUserManager extends SimpleUserManager 
{
    private Map users = new HashMap();
    private Properties initProps;

    public FocusUserManager(){
    }

    public void init(Properties properties) {
        initProps = properties;
    }

    protected boolean userExists(String username) {
        return true;
    }

    protected boolean checkPassword(String username, String password) {
        try {
            // An empty name or password is refused before any LDAP call. A null argument makes
            // this call throw, and that exception is not caught here.
            if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
        		XDINCommonLogHandler.debug("com.lannezo.security.oc4j.FocusUserManager", true, "No user or pass specified.");
                return false;
            }
			
			Properties props = initProps;
        	// Success is signalled by this call returning normally; an AuthenticationException is
        	// turned into false below.
        	LdapAuthenticationManager.authenticate(username, password, props);

            return true;
        } catch (AuthenticationException e) {
    		XDINCommonLogHandler.debug("com.lannezo.security.oc4j.FocusUserManager", true, "[SYS] Failed to authenticate user '" + username + "' against LDAP! +(" + e.getMessage() + ")");
            return false;
        }
    }


    protected boolean inGroup(String username, String groupname) {return true;}
}
