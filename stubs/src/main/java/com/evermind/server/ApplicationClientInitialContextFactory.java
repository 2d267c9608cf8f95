/*
 * Stand-in for OC4J's com.evermind.server.ApplicationClientInitialContextFactory (the naming
 * context factory of the old server's application clients), not the vendor's code. It maps the
 * client's environment to the host (TomEE) the same way as the RMIInitialContextFactory stand-in:
 * TomEE's remote client factory and the host's EJB address http://host:PORT/FOCUS/ejb (PORT: the
 * setting focus.port, 8080 unless set).
 */
package com.evermind.server;

public class ApplicationClientInitialContextFactory extends com.evermind.server.rmi.RMIInitialContextFactory {
}
