package com.lannezo.security.jaas.ad;

import com.lannezo.util.XDINCommonLogHandler;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class RootDSE {
	/**
	 * Query the directory server's RootDSE and log all of its attributes.
	 */
	public static void main(String[] args) {
		Attributes attrs;
		try {
		
			String ldapURL = "ldap://dirserver.corp.example";
			
			// No environment is passed; the full ldap URL handed to getAttributes is resolved
			// through JNDI's ldap URL context, so no provider URL is set.
			DirContext ctx = new InitialDirContext(); 
			
			// Query server
			attrs = ctx.getAttributes(ldapURL, new String[] { "*"});
			
			// Print values
			
			NamingEnumeration enums = attrs.getIDs();
			String nextattr = null;
			while (enums != null && enums.hasMore()) {
				nextattr = (String) enums.next();
				XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, attrs.get(nextattr));
			}
			
			
			
			
			// Close
			ctx.close();
		} catch (NamingException e) {
			XDINCommonLogHandler.error("com.lannezo.security.jaas.ad.RootDSE", false, e);
		}
	}
	
	/**
	 * Finds a domain controller for the domain through DNS and logs the naming contexts from its
	 * RootDSE.
	 */
	public static void mains(String[] args) {
		String ActiveDirectoryDomain    = "corp.example"; // put your domain here. 
		Attributes attrs;
		// Create the initial directory context
		Hashtable env = new Hashtable();
		
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");

		String domainControllerName = findDomainController(ActiveDirectoryDomain);
		
		if (domainControllerName == null) { 
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "Could not find domain controller for: " + ActiveDirectoryDomain);
			// Ends the JVM with status 0 so the RootDSE read below never runs with a null host.
			System.exit(0);
		}
		
		env.put(Context.PROVIDER_URL, "ldap://" + domainControllerName + ":389");
		
		try {
			// Create initial context
			DirContext ctx = new InitialDirContext(env);
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "RootDSE information read from: " + domainControllerName);
			// Get attributes of RootDSE
			attrs = ctx.getAttributes("");
			// These reads expect every named attribute to be present in the RootDSE reply.
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "Config NC: " + attrs.get("configurationNamingContext").get());
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "Schema NC: " + attrs.get("schemaNamingContext").get());
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "Root Domain NC: " + attrs.get("rootDomainNamingContext").get());
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "Domain NC: " + attrs.get("defaultNamingContext").get());
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "DNS Host Name: " + attrs.get("dnsHostName").get());
			// Close
			ctx.close();
		}

		catch (NamingException e) {
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true, "Problem binding to RootDSE: " + e);
		}
	}

	static String findDomainController(String ActiveDirectoryDomain) {
		String domainController = null;
		String dnsNameServer = "dirserver.corp.example"; // put your dns name server name/IP here.
		String dnsServiceName = "DIRSERVER@CORP.EXAMPLE" ;
		
		String[] dnsQueryType = { "SRV" };
		try
		{
		    // Set up the environment for creating the initial context
		    Hashtable dnsEnv = new Hashtable();
		    dnsEnv.put(
		        Context.INITIAL_CONTEXT_FACTORY,
		        "com.sun.jndi.dns.DnsContextFactory");
		    // The domain is the path of the DNS URL, so the service name below is looked up
		    // relative to that domain.
		    dnsEnv.put(
		        Context.PROVIDER_URL,
		        "dns://" + dnsNameServer + "/" + ActiveDirectoryDomain);
		    XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", true,"dnsEnv = " + dnsEnv);
		    // Create initial context
		    DirContext dnsContext = new InitialDirContext(dnsEnv);
		    // Use the initial context to do the DNS SRV record query
		    Attributes dnsQueryResult =
		       dnsContext.getAttributes(dnsServiceName, dnsQueryType);
		    // In case we hit a weird DNS Server that does not return an error response,
		    // but rather a response with no attributes, do a null pointer check.
		    if (dnsQueryResult == null) {
		    	return null;
		    }
		    
		    // Extract the domain controller's name from each Text.String member of the
		    // collection of multi-valued DNS record value
		    
		    NamingEnumeration dnsRR = dnsQueryResult.getAll();
		    while(dnsRR.hasMoreElements()) { 
		    	Attribute rr = (Attribute)dnsRR.next();
		    	rr.getID();
		    	Enumeration vals = rr.getAll();
		    	// Each value overwrites the previous one, so only the last value of the last
		    	// attribute is kept.
		    	while (vals.hasMoreElements() ) { 
		    		domainController = vals.nextElement().toString();
		    	}
		    }
		    dnsContext.close();
		        
		}
		catch ( Exception e )
		{
		    // Any lookup failure is only logged; the method then returns null, or a value read
		    // before the failure.
		    XDINCommonLogHandler.debug("com.lannezo.security.jaas.ad.RootDSE", false,
		                     "Error performing DNS lookup for: " + ActiveDirectoryDomain + "\n" + e);
		}
		
		if (domainController == null) {
			return null;
		}
				
		// An SRV value reads "priority weight port target"; skipping past "389" and its following
		// space leaves the target. Example: "0 100 389 dc1.corp.example." gives
		// "dc1.corp.example.".
		return domainController.substring(domainController.lastIndexOf("389")+4);
	}
}
