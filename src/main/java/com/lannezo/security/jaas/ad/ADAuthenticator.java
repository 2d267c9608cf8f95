/*
 * Authenticates a user against Active Directory in two steps, using connection settings copied
 * from the options map into a Properties object at construction. First
 * AdAuthenticationManager.getDN turns the user name into a distinguished name; then
 * AdAuthenticationManager.authenticate binds with that name and the password. A blank name means
 * no bind is attempted and the result is false. Any exception along the way reaches the caller as
 * a CommunicationException. The main method runs a full JAAS login from the command line with a
 * preset callback handler.
 */
package com.lannezo.security.jaas.ad;

import com.lannezo.security.jaas.DefaultCallbackHandler;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.naming.CommunicationException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * <p>Uses active directory to authenticate users through binding.</p>
 */
public
class ADAuthenticator
{
    public static String INITCTX = "com.sun.jndi.ldap.LdapCtxFactory";
    public static String[] MY_ATTRS = { "mail", "givenname" };
    private static String poolLookupName = "se.melritix.faas.auth.provider.jaas.ad.ADAuthenticator";
    private String filter = "";
    private String[] attributes = null;
    private boolean debug = false;
    Properties prop = new Properties();
    int maxSleeping = 8;
    int initSize = 4;

    /**
     * Each option value is cast to String, so a non-String value throws ClassCastException. A null
     * value makes Properties.setProperty throw NullPointerException.
     */
    public ADAuthenticator( Map options ) 
    {
        Set keys = options.keySet();
        Iterator it = keys.iterator();
        while( it.hasNext() )
        {
            String key = (String)it.next();
            prop.setProperty( key, (String)options.get( key ) );
        }
        
        this.debug = "true".equalsIgnoreCase( (String)options.get("debug") );
        XDINCommonLogHandler.debug(getClass().getName(), "init", "Listing properties: " );
        // If listing the properties fails, only the debug line is skipped; construction still
        // completes.
        try
		{
			XDINCommonLogHandler.debug(getClass().getName(), "init", XDINUtil.listPropertiesAsOneLineString( prop ) );
		}
		catch (IOException e)
		{
		}
    }
    

    public boolean authenticate( String user, Object pwd ) 
    throws CommunicationException {
        XDINLogger log = XDINCommonLogHandler.getLogger( getClass() );
        try {
            log.debug( "authenticate user=" + user );
            log.debug( "authenticate pwd=" + ( pwd == null ? null : "***" ) );
            String dn = AdAuthenticationManager.getDN( user, prop );
            log.debug( "authenticate dn " + dn );
            log.debug( "authenticate dn == null || dn.trim().equals(\"\") " + (dn == null ? true : dn.trim().equals("") ) );
            // A null or whitespace-only name stops here with false, so no bind is tried with an
            // empty name.
            if( dn == null || dn.trim().equals( "" ) ){
                return false;    
            }
            
            // A pwd that is not a String fails this cast, and the catch below turns that into a
            // CommunicationException.
            return AdAuthenticationManager.authenticate( dn, (String) pwd, prop );
            
        } catch (Exception e) {
            // Only the message of the original exception is carried over; a wrong password still
            // arrives as a normal false return.
            throw new CommunicationException( e.getMessage() );
        }
    }
    
    /**
     * Needs three arguments: args[0] the JAAS configuration entry, args[1] the user name, args[2]
     * the password. Fewer throws ArrayIndexOutOfBoundsException. A failed login throws
     * LoginException from lc.login().
     */
    public static void main(String[] args) throws LoginException
    {
        String name = args[1];
        String pwd = args[2];
        DefaultCallbackHandler dch = new DefaultCallbackHandler(  );
        dch.setUserId( name );
        dch.setPassword( pwd );
        String ctxName = args[0];
        LoginContext lc = new LoginContext
        (
            ctxName,
            dch
        );
        lc.login();
    }
    
}
