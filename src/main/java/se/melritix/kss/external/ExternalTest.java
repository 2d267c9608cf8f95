/*
 * Sets JVM-wide system properties so that a standalone client can reach an application server's
 * naming service, picking the server type from the "app.server" system property.
 * intitializeAppserverParameters reads that flag and hands the command-line arguments to either
 * the oc4j setup or the jboss setup. Both setups write only into System properties, which every
 * thread in the process shares, so only naming contexts created after the call see the new
 * settings.
 */
package se.melritix.kss.external;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;

import se.melritix.kss.logging.BaseLogHandler;

public class ExternalTest {
    
    /**
     * The flag is compared ignoring case, so "JBoss" and "jboss" behave alike; a missing, empty or
     * unknown value logs the same message and ends the process with exit status 0.
     */
    public static void intitializeAppserverParameters(String[] args){
       	String appserver = System.getProperty("app.server");
    	if(appserver == null || appserver.equalsIgnoreCase("")) {
            BaseLogHandler.debug("se.melritix.kss.external.ExternalTest",true, "Systemflaggan för app.server måste vara satt [ oc4j | jboss ].");
            System.exit(0);
    	} else if(appserver.equalsIgnoreCase("oc4j")) {
    		initializeOc4j(args);
    	} else if(appserver.equalsIgnoreCase("jboss")) {
    		intitializeJboss(args);
    	}else {
            BaseLogHandler.debug("se.melritix.kss.external.ExternalTest",true, "Systemflaggan för app.server måste vara satt [ oc4j | jboss ].");
            System.exit(0);
        } 
    }

    public static void intitializeJboss(String[] args){
        // Falls back to the default JNDI port when no port is given
        String port =  args == null || args.length == 0 ? "1099" : args[0];
        BaseLogHandler.debug("se.melritix.kss.external.ExternalTest",true, "JBOSS_HOME="+System.getProperty("JBOSS_HOME"));
        BaseLogHandler.debug("se.melritix.kss.external.ExternalTest",true, "port="+port);
        // The login config path is JBOSS_HOME plus a backslash-separated suffix, so it follows
        // Windows path syntax.
        System.setProperty("java.security.auth.login.config", System.getProperty("JBOSS_HOME")+"\\jboss\\client\\auth.conf");
        System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
        System.setProperty("java.naming.provider.url", "jnp://localhost:"+port);
        System.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");        
    }
    
    /**
     * Unlike the jboss setup there is no default here: args[0] must hold the host part, and a null
     * or empty args array throws before any property is set.
     */
    public static void initializeOc4j(String[] args){
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.evermind.server.ApplicationClientInitialContextFactory");
        env.put(Context.PROVIDER_URL, "ormi://"+args[0]+"/Fortum");
        env.put(Context.SECURITY_PRINCIPAL, "YOUR_USERNAME");
        env.put(Context.SECURITY_CREDENTIALS, "YOUR_PASSWORD");
        env.put("dedicated.rmicontext", "true");
        Properties p = System.getProperties();
        // putAll merges the entries into the existing system properties and overwrites any keys
        // that are already set.
        p.putAll(env);
        System.setProperties(p);
    }
}
