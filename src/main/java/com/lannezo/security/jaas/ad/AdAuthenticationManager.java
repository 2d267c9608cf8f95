/*
 * Authenticates users against an Active Directory domain controller over JNDI and looks up user
 * entries by account name. Every method is static and is driven by a Properties object that holds
 * the JNDI environment plus the keys "search.base", "search.filter" and "debug". authenticate
 * binds with a DN and password and reports success when a search under the base returns an entry;
 * a failed bind has its AD data code turned into a logged reason. getDN and getUser put an escaped
 * account name into the "?" placeholder of the filter and search the subtree. main chains getUser
 * into populateUser to print a command-line account's attributes, and withoutCredentials masks the
 * password before any properties are logged.
 */
package com.lannezo.security.jaas.ad;

import com.lannezo.security.AuthenticationException;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 *  The manager for all authentication to AD. 
 *
 */

public 
class AdAuthenticationManager
{
	/**
	 * Shared by all static methods; the private constructor means no instance ever exists.
	 */
	static XDINLogger log = XDINCommonLogHandler.getLogger(AdAuthenticationManager.class);
	
	/**
	 * Thist constructor is marked as private because it is not permitted to instantiate it.
	 * Methods on threis object is marked as static. 
	 */
	private AdAuthenticationManager()
	{
	}
	
	/**
	 *  Authenticate giving DN(Distinguished name) to the dommain controller.
	 *  @return if the user is authenticated. 
	 *  
	 */
	public
    static 
	boolean authenticate( String dn, String userPass, Properties properies )
	throws Exception
	{
        
        // A missing key gives false; otherwise Boolean parsing means only "true", in any case,
        // turns on property listing.
        boolean debug = properies.getProperty( "debug" ) != null ? new Boolean( properies.getProperty( "debug" ) ).booleanValue() : false;
        
		boolean authenticated = false;
		// Works on a copy so the principal and password set below never end up in the caller's
		// Properties, which getDN and getUser also use.
		Properties props = (Properties)properies.clone();

        String searchBase = properies.getProperty( "search.base" );
        String principal = null;
        // The search base is appended unless the DN already contains it; for example, dn "CN=Ann"
        // with base "DC=ex,DC=com" gives "CN=Ann,DC=ex,DC=com". A missing search.base makes
        // contains throw NullPointerException.
        if( !dn.contains(searchBase) ){
            principal = dn + "," + searchBase;
        }else{
            principal = dn;
        }

        log.debug( "Used principal: " + principal );
        // Returns false for a null or empty password before any context is built, so no bind is
        // attempted without credentials.
        if( userPass == null || userPass.length() == 0 ){
            return false;
        }
        props.setProperty( "java.naming.security.principal", principal );
		props.setProperty( "java.naming.security.credentials", userPass );
        
		if( debug ){
			// Lists the masked copy, so the real password is never written to the debug log.
			listProps(withoutCredentials(props));
		}
        
		InitialDirContext ctx = null;
		try
		{
			// Building the context performs the bind with the principal and credentials set above;
			// a wrong password or unknown user is raised here as a NamingException.
			ctx = new InitialDirContext( props );

            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            
			// The result is true only when this search returns at least one entry, so a bind that
			// succeeds but finds nothing under the base still returns false.
			NamingEnumeration results = ctx.search( searchBase, null );
            

            while( results != null && results.hasMore() )
			{
				// Set on the first entry; the attribute loop below does not change the result.
				authenticated = true;
                SearchResult result = (SearchResult) results.next();
                Attributes attributes = result.getAttributes();
                
                if( attributes == null )
				{
                    continue;
                }
                
				NamingEnumeration attrs = attributes.getAll();
                while( attrs.hasMoreElements() ) {
                    Attribute attribute = (Attribute)attrs.next();
					attribute.getID();
                }
            }
		}
		catch( NamingException e )
		{
            log.debug( "explanation: " + e.getExplanation() );
			// The explanation carries an AD data code such as:
			// 525 - user not found
			// 52e - Invalid credentials
			// 532 - Expired Password
            StringBuffer message = new StringBuffer( "login failed: user=" );
            message.append( principal );
            message.append( "; reason=" );
            // Takes the text between "data " and the next comma; for an explanation ending "data
            // 52e, v1db1", start_idx points at "data ", and substring(start_idx + 5, end_idx)
            // gives "52e". If either marker is missing, the reason is left empty.
            int start_idx = e.getExplanation().indexOf( "data " );
            if( start_idx > 0 ) {
                int end_idx = e.getExplanation().indexOf( ',', start_idx );
                if( end_idx > 0 ) {
                    String data = e.getExplanation().substring( start_idx + 5, end_idx );
                    if( "525".equals( data ) ) {
                        message.append( "user not found" );
                    } else if( "52e".equals( data ) ) {
                        message.append( "invalid credentials" );
                    } else if( "532".equals( data ) ) {
                        message.append( "password expired" );
                    } else {
                        message.append( "reason: " + data );
                    }
                }
            }
            log.warn( message.toString() );
            XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, "getRemainingName" + e.getRemainingName() );
			XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, "getResolvedName" + e.getResolvedName() );
			XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, "getResolvedObj" + e.getResolvedObj() );
			XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, "getRootCause" + e.getRootCause() );

            XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, "AdAuthenticationManager.authenticate namingexception " + e.getMessage() );
            XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), false, e );
            // A root cause, such as a connection failure, gives the generic administrator message
            // plus that cause; otherwise the message carries the JNDI message and explanation.
            if (e.getRootCause() != null) {
                throw new AuthenticationException("Ett fel uppstod i behörighetssystemet. Var vänlig kontakta administratören." + e.getRootCause() );
            }
            else {
			throw new AuthenticationException( "Could not login." + e.getMessage() + " " + e.getExplanation() );
            }
		}
		finally
		{
			// Closing in finally releases the connection on both success and failure; close errors
			// are ignored so they cannot replace the result or the exception being thrown.
			if( ctx != null ) {
				try {
					ctx.close();
				} catch( NamingException ignore ) {
				}
			}
		}
		return authenticated;
	}
    
    /**
     * @return A namingEnumeration that could be looped through
     */
    public static NamingEnumeration getUser( String sAMAccountName, Properties properies ) throws Exception {
        Properties props = (Properties)properies.clone();
        try {
            String filter = properies.getProperty( "search.filter" );
            // The filter must contain "?", and only the first one is replaced;
            // "(sAMAccountName=?)" with input "bob*" becomes "(sAMAccountName=bob\2a)". Without a
            // "?", indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
            filter = filter.substring(0, filter.indexOf( "?") ) + escapeFilterValue( sAMAccountName ) + filter.substring( filter.indexOf( "?" ) + 1 );
            String searchBase = properies.getProperty( "search.base" );
            DirContext ctx = new InitialDirContext( properies );
            SearchControls constraints = new SearchControls();
            constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
            NamingEnumeration results = ctx.search( searchBase, filter, constraints );
            return results;
            
        } catch (NamingException e) {
            // With a root cause, only that cause is logged and a generic message is thrown;
            // otherwise the properties are logged with the password masked, followed by the
            // exception.
            if (e.getRootCause() != null) {
                XDINCommonLogHandler.error( AdAuthenticationManager.class, "Error while searching: " + sAMAccountName, e.getRootCause() );
                throw new Exception("Ett fel uppstod i behörighetssystemet. Var vänlig kontakta administratören." );
            }
            XDINCommonLogHandler.error( AdAuthenticationManager.class, "Error while searching: " + sAMAccountName);
            XDINCommonLogHandler.error( AdAuthenticationManager.class, "Props" + withoutCredentials( properies ).toString());
            XDINCommonLogHandler.error( AdAuthenticationManager.class, "Exc:", e);
            throw new Exception( "Login failed" );
        }
    }
    
    
    public 
	static void main( String[] args ) throws Exception
	{
        Properties props = new Properties();
        // Reads ad.properties from the working directory and prints it unmasked; args[0] is the
        // account name to look up.
        props.load( new FileInputStream("ad.properties") );
        props.list( System.out );
        NamingEnumeration results = getUser(args[0], props);
        populateUser(results);
    }
    
    private static void populateUser( NamingEnumeration results ) throws NamingException{

        // An empty result is turned into a NamingException, so main reports an unknown account as
        // an error instead of printing nothing.
        if( results == null  || !results.hasMore() ) {
            throw new NamingException("The user was not found");
        }
        while( results != null && results.hasMore() )
        {
            SearchResult result = (SearchResult) results.next();
            Attributes attributes = result.getAttributes();
            if( attributes == null )
            {
                continue;
            }

            NamingEnumeration attrs = attributes.getAll();
            while( attrs.hasMoreElements() ) {
                Attribute attribute = (Attribute)attrs.next();
                String attrId = attribute.getID();
                NamingEnumeration values = attribute.getAll();
                
                while( values.hasMoreElements() )
                {
                    // Every attribute value is cast to String.
                    String value = (String) values.nextElement();
                    // Only these attribute IDs are logged; equals makes the match case-sensitive,
                    // and all other attributes are read but skipped.
                    if( attrId.equals( "uid" ) || attrId.equals( "sAMAccountName" ) )
                    {
                        XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, attrId + ": " + value );
                    }
                    else if( attrId.equals( "givenname" ) )
                    {
                        XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, attrId + ": " + value );
                    }
                    else if( attrId.equals( "sn" ) )
                    {
                        XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, attrId + ": " + value );
                    }else if( attrId.equals( "ou" ) || attrId.equals( "description" ) ){
                        XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), true, attrId + ": " + value );
                    }
                }
            }
        }
    }
    
    
    public static String getDN( String sAMAccountName, Properties properies ) {
        DirContext ctx = null;
        try {
            String filter = properies.getProperty( "search.filter" );
            filter = filter.substring(0, filter.indexOf( "?") ) + escapeFilterValue( sAMAccountName ) + filter.substring( filter.indexOf( "?" ) + 1 );
            String searchBase = properies.getProperty( "search.base" );
            ctx = new InitialDirContext( properies );
            SearchControls constraints = new SearchControls();
            constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
            NamingEnumeration results = ctx.search( searchBase, filter, constraints );

            SearchResult searchResult = null;
            // The loop stops at the first result, so if several entries match the filter, the one
            // the server returns first decides the DN.
            while( results != null && results.hasMore() && (searchResult == null) )
            {
                searchResult = (SearchResult) results.next();
            }
            // A missing entry returns null, and so does a NamingException in the catch below;
            // callers see the same value for "not found" and "lookup failed".
            if( searchResult == null ){
                return null;
            }
            log.debug( "result relative? " + searchResult.isRelative() );

           searchResult.getAttributes().get("distinguishedName").getID();
           // Returns the entry's distinguishedName attribute value as text; this is the form
           // authenticate accepts as its dn argument.
           String id3 =  searchResult.getAttributes().get("distinguishedName").get().toString();
            return id3;
        } catch (NamingException e) {
            XDINCommonLogHandler.debug(AdAuthenticationManager.class.getName(), "getDN", "exc: " +e, e );
            return null;
        } finally {
            if( ctx != null ) {
                try {
                    ctx.close();
                } catch( NamingException ignore ) {
                }
            }
        }
    }
    
    /**
     * Escapes the LDAP filter special characters (RFC 4515) in a value.
     */
    private static String escapeFilterValue( String value ) {
        // A null input gives a null output, not an empty string.
        if( value == null ) {
            return null;
        }
        StringBuffer buf = new StringBuffer( value.length() );
        // Each filter special character is replaced by a backslash and its two-digit hex code, for
        // example "(" becomes "\28"; all other characters are copied unchanged.
        for( int i = 0; i < value.length(); i++ ) {
            char c = value.charAt( i );
            switch( c ) {
                case '\\': buf.append( "\\5c" ); break;
                case '*': buf.append( "\\2a" ); break;
                case '(': buf.append( "\\28" ); break;
                case ')': buf.append( "\\29" ); break;
                case '\0': buf.append( "\\00" ); break;
                default: buf.append( c );
            }
        }
        return buf.toString();
    }
    
    private static void listProps(Properties props) {
        StringBuffer buf = new StringBuffer( 767 );
        buf.append( "\n-- listing properties --\n" );
        // Entries appear in the Properties hash order, each printed as key=value, one per line.
        for( Iterator it = props.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();
            buf.append( entry );
            buf.append( "\n" );
        }
        log.debug( buf.toString() );
    }
    
    private static Properties withoutCredentials( Properties props ) {
        // The clone leaves the caller's object untouched; the password is replaced only when the
        // key is present, so no masked entry is added when there was none.
        Properties copy = (Properties)props.clone();
        if( copy.containsKey( "java.naming.security.credentials" ) ) {
            copy.setProperty( "java.naming.security.credentials", "****" );
        }
        return copy;
    }
    
}
