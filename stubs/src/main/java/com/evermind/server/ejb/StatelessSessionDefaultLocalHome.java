/*
 * Stand-in for OC4J's com.evermind.server.ejb.StatelessSessionDefaultLocalHome, not the vendor's
 * code: the local home OC4J binds for an EJB 3 stateless bean, with the one member the
 * application calls. On TomEE nothing is bound as this type; there the application uses its
 * TomEE naming provider instead of the OC4J one.
 */
package com.evermind.server.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface StatelessSessionDefaultLocalHome extends EJBLocalHome {

    /** Returns a reference to the bean's local business view. */
    Object create() throws CreateException;
}
