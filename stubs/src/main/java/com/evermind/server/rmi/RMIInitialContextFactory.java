/*
 * Stand-in for OC4J's com.evermind.server.rmi.RMIInitialContextFactory, not the vendor's code.
 * It hands out a javax.naming InitialContext of the host (TomEE): the OC4J factory name is
 * replaced by TomEE's remote client factory, and an OC4J "ormi://host[:port]/app" provider URL by
 * the host's EJB address "http://host:PORT/FOCUS/ejb" (TomEE's EJB-over-HTTP servlet in web.xml;
 * PORT is the setting focus.port, 8080 unless set). User and password are passed on as given.
 * Clients outside the server need TomEE's openejb-client jar on their class path, and get the
 * host's RMI narrowing (Yoko's PortableRemoteObject, as in TomEE) unless they name another.
 */
package com.evermind.server.rmi;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class RMIInitialContextFactory implements InitialContextFactory {

    /** TomEE's factory for clients of its EJB container. */
    public static final String HOST_CONTEXT_FACTORY = "org.apache.openejb.client.RemoteInitialContextFactory";

    private static final String ORMI_PREFIX = "ormi://";

    /** The PortableRemoteObject implementation TomEE uses (PortableRemoteObject.narrow of the clients). */
    private static final String NARROWING = "org.apache.yoko.rmi.impl.PortableRemoteObjectImpl";

    public Context getInitialContext(Hashtable environment) throws NamingException {
        if (System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass") == null) {
            System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", NARROWING);
        }
        Hashtable hostEnvironment = new Hashtable();
        if (environment != null) {
            for (Iterator it = environment.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getKey() != null && entry.getValue() != null) {
                    hostEnvironment.put(entry.getKey(), entry.getValue());
                }
            }
        }
        hostEnvironment.put(Context.INITIAL_CONTEXT_FACTORY, HOST_CONTEXT_FACTORY);
        Object url = hostEnvironment.get(Context.PROVIDER_URL);
        if (url instanceof String && ((String) url).startsWith(ORMI_PREFIX)) {
            hostEnvironment.put(Context.PROVIDER_URL, hostUrl((String) url));
        }
        return new InitialContext(hostEnvironment);
    }

    /** "ormi://host[:port][/app]" becomes "http://host:PORT/FOCUS/ejb"; the ORMI port has no meaning there. */
    private static String hostUrl(String ormiUrl) {
        String host = ormiUrl.substring(ORMI_PREFIX.length());
        int end = host.indexOf('/');
        if (end >= 0) {
            host = host.substring(0, end);
        }
        end = host.indexOf(':');
        if (end >= 0) {
            host = host.substring(0, end);
        }
        if (host.length() == 0) {
            host = "localhost";
        }
        return "http://" + host + ":" + System.getProperty("focus.port", "8080") + "/FOCUS/ejb";
    }
}
