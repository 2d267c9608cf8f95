/*
 * Looks up an EJB home object by JNDI name using a fixed initial context factory, provider URL and
 * credentials, and narrows it to theClass. A new InitialContext is built on every call, and
 * narrowing throws ClassCastException when the object is not of that type.
 */
package com.lannezo.util;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RMILookup {
	public static EJBHome findHome(Class theClass, String jndiName) throws CreateException, RemoteException, NamingException {
		Hashtable env = new Hashtable();
		env.put(InitialContext.INITIAL_CONTEXT_FACTORY, 
			    "com.evermind.server.ApplicationClientInitialContextFactory");
		String providerUrl = "ormi://localhost/WMSAPP";
		env.put(InitialContext.PROVIDER_URL, providerUrl); 
		env.put(InitialContext.SECURITY_PRINCIPAL, "appuser"); 
		env.put(InitialContext.SECURITY_CREDENTIALS, "CHANGE_ME");

		InitialContext ctx = new InitialContext(env);
		EJBHome anEJBHome = (EJBHome)PortableRemoteObject.narrow(ctx.lookup(jndiName),theClass );
		return anEJBHome;		
	}
}
