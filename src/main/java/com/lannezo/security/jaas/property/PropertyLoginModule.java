/*
 * Authenticates a user for JAAS by asking the callback handler for a name and password, then
 * comparing the password with the value stored under that name in the module's options map.
 * initialize must run first to store the subject, handler and options. login sets loginSucceeded,
 * which commit and abort then read, and logout resets all of the state. commit adds no principals
 * to the subject; it only records success and drops the held credentials.
 */
package com.lannezo.security.jaas.property;

import com.lannezo.util.XDINCommonLogHandler;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class PropertyLoginModule implements LoginModule 
{
    // initial state
    private Subject subject;
    private CallbackHandler callbackHandler;
    /**
     * Serves as the credential table: login looks up the user name as a key and compares its value
     * with the password. The same map also carries the debug flag.
     */
    private Map options;

	private boolean debug = false;

    // the authentication status
    private boolean  loginSucceeded = false;
    private boolean commitSucceeded = false;

    /**
     * Held only between a successful login and the following commit, abort or logout, and cleared
     * when login fails.
     */
    private String username;
    private String password;

    public void initialize(Subject subject, CallbackHandler callbackHandler,
    	Map sharedState, Map options)
    {
    	this.subject = subject;
    	this.callbackHandler = callbackHandler;
    	this.options = options;


    	// Only the string true, in any letter case, turns logging on. A null map leaves it off,
    	// and a debug value that is not a String makes the cast throw.
    	debug = options!=null && "true".equalsIgnoreCase((String) options.get("debug"));
		if (debug) {
		    XDINCommonLogHandler.debug(
		    	"com.lannezo.security.jaas.property.PropertyLoginModule",
		    	true,
				"subject=" + subject
			);

		    XDINCommonLogHandler.debug(
		    	"com.lannezo.security.jaas.property.PropertyLoginModule",
		    	true,
				"options=" + options
			);
		}
    }

	public boolean login()
		throws LoginException, FailedLoginException
	{
	    // Reset first so that a repeated login that fails leaves no earlier success for commit to
	    // see.
	    loginSucceeded = false;

	    // Without a handler there is no way to obtain credentials, so login fails before any
	    // callbacks are built.
	    if (callbackHandler == null) {
	    	throw new LoginException(
	    		"[DBLoginModule] Error: no CallbackHandler available");
	    }

	    // Index 0 carries the name and index 1 the password, and the casts below depend on this
	    // order.
	    Callback[] callbacks = new Callback[2];

	    callbacks[0] = new NameCallback("username: ");
	    callbacks[1] = new PasswordCallback("password: ", false);

	    try {
			// retrieve information from user
			callbackHandler.handle(callbacks);

			// userId
			this.username = ((NameCallback) callbacks[0]).getName();
			// An empty name is rejected before the password is read, so no options lookup is made
			// for it.
			if (this.username==null || this.username.length()==0) {
				throw new LoginException(
					"[DBLoginModule] Username was null or empty");
			}
			// password
			char[] tmpPassword = ((PasswordCallback) callbacks[1]).getPassword();
			if (tmpPassword == null) {
			    // treat a NULL password as an empty password
			    tmpPassword = new char[0];
			}
			// The password is copied into a String before clearPassword wipes the callback's char
			// array. A null password becomes the empty string, which matches only an option whose
			// value is empty.
			this.password = new String(tmpPassword);
			((PasswordCallback) callbacks[1]).clearPassword();
		} catch (IOException ioe) {
		    error(this, "login error", ioe);
		    throw new LoginException(
		    	"[ActiveDirectoryLoginModule] Error: "
		    	+ ioe.getMessage() + "\n" + ioe.toString()
		    );
		} catch (UnsupportedCallbackException uce) {
		    error(this, "login error", uce);
		    throw new LoginException(
		    	"[ActiveDirectoryLoginModule] Error: "
		    	+ uce.getMessage() + "\n"
				+ uce.getCallback().toString() + " not available"
			);
		}

		try {
			// the options map the user names to their passwords
			Object pwd = options.get(username); 
			
			// Only a stored value equal to the typed String succeeds. For example, an entry
			// alice=secret accepts alice/secret and rejects alice/Secret. A null options map makes
			// get throw, and that is reported as a LoginException.
			loginSucceeded = (pwd != null && pwd.equals(password) );
							   		
			} catch (Exception e) {
				throw new LoginException(
					"[ActiveDirectoryLoginModule] Error: "
		    		+ e.getMessage() + "\n"
		    	);
			}

		// Credentials are dropped before throwing, so a failed attempt leaves nothing for commit.
		if (!loginSucceeded) {
            this.username = null;
            this.password = null;
            throw new FailedLoginException(
            	"[ActiveDirectoryLoginModule] "
            	+ "Authentication failed"
			);
        }

        // Reached only on success, so this always returns true.
        return loginSucceeded;
	}

	/**
	 * All of the logging helpers forward to logg, which has an empty body, so the error reports
	 * made in login are written nowhere.
	 */
	private void debug(final PropertyLoginModule module,
		final String message, final Exception e)
	{
	    logg(module, message, e);
	}

	private void debug(final PropertyLoginModule module, final String message)
	{
	    logg(module, message, null);
	}

	private void error(final PropertyLoginModule module,
		final String message, final Exception e)
	{
	    logg(module, message, e);
	}

	// produces no output
	private void logg(final PropertyLoginModule module,
		final String message, final Exception e)
	{
	}

    // true if the overall authentication succeeded
   public boolean commit() throws LoginException, FailedLoginException {

		  // if authentication fails (did not proceed to commit)
		  if (loginSucceeded == false) {
			 // Returning false tells the LoginContext to ignore this module, because its own login
			 // did not succeed.
			 return false;
		  } else {
			 // Success is recorded for abort, and the credentials are no longer needed once the
			 // login phase is over.
			 commitSucceeded = true;
			 username = null;
			 password = null;
			 		 
			 return commitSucceeded;
		  }
	}
   
   // true if this method succeeded, or false if this LoginModule
   // should be ignored
   public boolean abort() throws LoginException {
		  // Returning false means this module has nothing to undo.
		  if (loginSucceeded == false) {
			 return false;
		  } else if (commitSucceeded == false) {
			 // login succeeded but overall authentication failed
			 loginSucceeded = false;
			 username = null;
			 password = null;
		  } else {
			 // overall authentication succeeded and commit succeeded,
			 // but someone else's commit failed
			 logout();
		  }
		  return true;
	}
   
   // logout the user
   public boolean logout() throws LoginException {

		  // Clearing removes every principal in the subject, including any added by other modules.
		  // Because the fields are nulled afterwards, initialize must run again before another
		  // login.
		  subject.getPrincipals().clear();
		  subject = null;
		  callbackHandler = null;
		  username = null;
		  password = null;

		  options = null;
		  
		  loginSucceeded = false;
		  commitSucceeded = false;
		  
		  debug = false;
		  
		  return true;
	}
}
