/*
 * Implements the JAAS LoginModule lifecycle on top of ADAuthenticator. initialize stores the
 * subject, callback handler and options. login asks the handler for a name and a password,
 * lowercases the name and passes both to a new ADAuthenticator built from the options. commit and
 * abort then read the loginSucceeded and commitSucceeded flags to decide whether to clear
 * credentials or call logout. commit adds no principals to the subject, and logout empties the
 * subject's whole principal set. The username and password fields keep the plaintext credentials
 * only between login and commit, abort or logout.
 */
package com.lannezo.security.jaas.ad;

import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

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

/**
 * <p>
 *	JAAS Enterprise security authentication module using Active Directory
 *	uses LDAP
 * </p>
 *
 */
public 
class ActiveDirectoryLoginModule implements LoginModule
{
    static final XDINLogger log = XDINCommonLogHandler.getLogger( ActiveDirectoryLoginModule.class );

    // initial state
    private Subject subject;
    private CallbackHandler callbackHandler;
    private Map options;
    private boolean debug = false;
    
    // the authentication status
    private boolean loginSucceeded = false;
    private boolean commitSucceeded = false;

    // username and password
    private String username;
    private String password;

    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
    {
		XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.initialize" );
        // initialize any configured options
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.options = options;

        // Debug is on only when options is non-null and its "debug" value is "true" in any letter
        // case. A non-String value throws ClassCastException.
        debug = options != null && "true".equalsIgnoreCase((String)options.get("debug"));
        if( debug )
		{
			XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true,  "subject=" + subject );
			XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true,  "options=" + options );
		}
    }

    public boolean login() throws LoginException, FailedLoginException
    {
		XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.login" );
        // Cleared first so that a retried login which fails cannot leave an earlier success in
        // place.
        loginSucceeded = false;
        
        if( callbackHandler == null )
            throw new LoginException
			(
				"[ActiveDirectoryLoginModule] Error: no CallbackHandler available"
			);

        // The casts below depend on this order: index 0 must be the NameCallback and index 1 the
        // PasswordCallback.
        Callback[] callbacks = new Callback[2];
        callbacks[0] = new NameCallback( "LDAP username: " );
        callbacks[1] = new PasswordCallback( "LDAP password: ", false );

        try
		{
			callbackHandler.handle(callbacks);

			username = ((NameCallback)callbacks[0]).getName();
			// An empty name is rejected before any directory call is made.
			if( username == null || username.length() == 0 )
				throw new LoginException( "[ActiveDirectoryLoginModule] Username was null or empty" );
			
            char[] tmpPassword = ((PasswordCallback)callbacks[1]).getPassword();
            // A handler that supplies no password gives an empty string. The check is left to the
            // directory bind.
            if( tmpPassword == null )
				tmpPassword = new char[0];
			
            // The String copy is made before clearPassword wipes the callback's char array, so the
            // copy must come first.
            password = new String(tmpPassword);
            ((PasswordCallback)callbacks[1]).clearPassword();
        }
		catch( IOException e )
		{
			// error() only writes debug lines through logg. The LoginException thrown next is what
			// tells the caller the login failed.
			error(this, "login error", e );
            throw new LoginException( "[ActiveDirectoryLoginModule] Error: " + e.getMessage() + "\n" + e.toString() );
        }
		catch( UnsupportedCallbackException e )
		{
			error(this, "login error", e );
            throw new LoginException( "[ActiveDirectoryLoginModule] Error: " + e.getMessage() + "\n" + e.getCallback().toString() + " not available" );
        }

        try
		{
            try
			{
                // Lowercasing uses the default locale, so "JDoe" is looked up as "jdoe".
                username = username.toLowerCase();
                ADAuthenticator auth = new ADAuthenticator( options );
                
				XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.login username=" + username );
				XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.login password=" + ( password == null ? null : "***" ) );
				
                // A wrong password comes back as false rather than an exception, and is handled
                // after this block.
                loginSucceeded = auth.authenticate( username, password );
				
				XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.login loginSucceeded=" + loginSucceeded );
            }
			catch( Exception e )
			{
                // Covers the CommunicationException from ADAuthenticator and any other failure,
                // all rethrown as a plain LoginException.
                log.warn( "Login failed: " + e );
                log.debug( "Login trace", e );
                throw new LoginException( "[ActiveDirectoryLoginModule] Error: " + e.getMessage() + "\n" );
            }
        }
		finally
		{
        }

        // FailedLoginException is a LoginException subclass, so callers can tell a bad password
        // apart from an error in handler or directory access.
        if( !loginSucceeded )
		{
            username = null;
            password = null;
            throw new FailedLoginException( "[ActiveDirectoryLoginModule] Authentication failed" );
        }

        return loginSucceeded;
    }
    
    
    /**
     * Both debug overloads and error all go to logg, which writes the module, the message and the
     * exception as three debug lines.
     */
    private void debug( ActiveDirectoryLoginModule module, String message, Exception e )
	{
        logg( module, message, e );
    }
    
    private void debug( ActiveDirectoryLoginModule module, String message )
	{
        logg( module, message, null );
    }
    
    private void error( ActiveDirectoryLoginModule module, String message, Exception e )
	{
        logg( module, message, e );
    }
    
    private void logg( ActiveDirectoryLoginModule module, String message, Exception e )
	{
		XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.logg " + module );
		XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.logg " + message );
		XDINCommonLogHandler.debug(ActiveDirectoryLoginModule.class.getName(), true, "ActiveDirectoryLoginModule.logg " + e );
    }
    

    /**
     * A successful commit only discards the stored credentials; the subject gets no new
     * principals.
     */
    public boolean commit() throws LoginException, FailedLoginException
    {
        if( !loginSucceeded ) 
		{
            return false;
        }
		else
        {
            commitSucceeded = true;
            username = null;
            password = null;

            return commitSucceeded;
        }
    }

    /**
     * Returns false when login had failed. It clears state when only login succeeded, and calls
     * logout when commit had also succeeded.
     */
    public boolean abort() throws LoginException
	{
        if( !loginSucceeded )
            return false;
		else if( !commitSucceeded )
        {
            // login succeeded but overall authentication failed
            loginSucceeded = false;
            username = null;
            password = null;
        }
		else
        {
            // overall authentication succeeded and commit succeeded,
            // but someone else's commit failed
            logout();
        }
        
        return true;
    }

    /**
     * Needs the subject set by initialize, because the subject is dereferenced here. Every
     * principal is removed, including any that other modules added. Afterwards all fields are
     * reset to their defaults.
     */
    public boolean logout() throws LoginException
    {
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
