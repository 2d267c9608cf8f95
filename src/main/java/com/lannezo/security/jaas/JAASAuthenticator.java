/*
 * Checks a username and password against a JAAS login configuration chosen by name. authenticate
 * puts the credentials into a DefaultCallbackHandler, builds a LoginContext over it, calls login
 * and then sets a single sign-on cookie for the user. A failed login is logged and rethrown, while
 * a failed cookie is only logged and the method still returns true. A shared synchronized map is
 * created lazily on first request, and a console loop reads credential pairs until one logs in.
 */
package com.lannezo.security.jaas;

import com.lannezo.security.SingleSignOn;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Container for the JAAS Authentication, uses a LoginContext, to connect to the domain controller.
 *
 */
public
class JAASAuthenticator implements PasswordHandler
{
    private String configName="";
	private CallbackHandler parent=null;
    private static Map<String,String> userpass = null;
    
    /**
     * Synchronized so that concurrent first callers create a single map, which later calls then
     * return.
     */
    public static synchronized Map<String,String> getUserpass()
    {
    	if( userpass == null )
		{
			try
			{
				userpass = Collections.synchronizedMap(new HashMap<String,String>(200) );
			}
			catch( Exception e )
			{
				userpass = null;
			}
		}
    	return userpass;
    }
    
    public JAASAuthenticator(String name)
    {
        configName=name;
    }
	
    /**
     * The given handler becomes the parent of each DefaultCallbackHandler built in authenticate;
     * the one-argument constructor leaves it null.
     */
    public JAASAuthenticator(String name, CallbackHandler p)
	{
        configName=name;
		parent=p;
	}
	
    public boolean authenticate(Object request, String username, String password) throws LoginException
	{
		LoginContext lc = null;
		boolean result=false;
		try
		{
			XDINCommonLogHandler.debug (JAASAuthenticator.class.getName(), true, "JAASAuthenticator.authenticate START" );
			DefaultCallbackHandler dch = new DefaultCallbackHandler( parent );
			dch.setUserId( username );
			dch.setPassword( password );
	
			XDINCommonLogHandler.debug(JAASAuthenticator.class.getName(), true, "JAASAuthenticator.authenticate username=" + username );
			XDINCommonLogHandler.debug(JAASAuthenticator.class.getName(), true, "JAASAuthenticator.authenticate looking for LoginContext - " + configName );
			lc = new LoginContext
			(
				configName,
				dch
			);
			XDINCommonLogHandler.debug(JAASAuthenticator.class.getName(), true, "JAASAuthenticator.authenticate LoginContext=" + lc );
			
			XDINCommonLogHandler.debug(JAASAuthenticator.class.getName(), true, "JAASAuthenticator.authenticate login START" );
			// Throws LoginException when the configured modules reject the credentials, so
			// reaching the next line means the login succeeded.
			lc.login();
			XDINCommonLogHandler.debug(JAASAuthenticator.class.getName(), true, "JAASAuthenticator.authenticate login OK" );
			result=true;
			
			// Set the single sign-on cookie; the typed password is not kept.
			try
			{
				SingleSignOn.addSingleSignOnCookie( username );
			}
			catch( Exception e )
			{
				XDINCommonLogHandler.error(JAASAuthenticator.class.getName(), false, e );
			}
		}
		catch( LoginException e )
		{
			XDINLogger log = XDINCommonLogHandler.getLogger(getClass());
			log.warn( "JAASAuthenticator.authenticate login FAILED; user= " + username + ": " + e.getMessage() );
            log.debug( JAASAuthenticator.class.getName(), e );
			// Because the exception is rethrown, the method either returns true or throws and
			// never returns false.
			throw e;
		}
		return result;
	}
    
    public static void main(String[] args) throws IOException
    {
        JAASAuthenticator ah=new JAASAuthenticator("fortum");
        BufferedReader in= new BufferedReader(new InputStreamReader(System.in));
        boolean ok=false;
        do
        {
            // Each attempt reads two lines, the username first and then the password; a
            // LoginException counts as a failure and the loop asks again.
            String user=in.readLine();
            String pass=in.readLine();
            
            try
            {
                ok=ah.authenticate(null, user, pass);
            }
            catch(LoginException e)
            {
                ok=false;
            }
            XDINCommonLogHandler.debug(JAASAuthenticator.class.getName(), true, "ok = "+ok);
        }
        while(!ok);
    }
}
