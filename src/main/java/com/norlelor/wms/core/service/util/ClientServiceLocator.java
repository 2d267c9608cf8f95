/*
 * Looks up EJB services for client code, using the client-side JNDI names and the client context
 * from a shared EJBJndiNameProvider.
 */
package com.norlelor.wms.core.service.util;

import com.norlelor.wms.core.service.util.jndi.EJBJndiNameProvider;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ClientServiceLocator {

	/**
	 * Assigned by ServiceLocator.setJndiNameProvider. Until that call has run, getService throws a
	 * NullPointerException.
	 */
	protected static EJBJndiNameProvider jndiNameProvider;

	public static <T> T getService(Class<T> serviceClass) {

		String jndiName = jndiNameProvider.getClientName(serviceClass);
		Context context = jndiNameProvider.getClientContext();

		try {

			// For remote lookups, the found object is narrowed with PortableRemoteObject against
			// the requested class; otherwise it is cast directly. In both cases a NamingException
			// becomes a RuntimeException.
			if (jndiNameProvider.remoteClientLookup()) {
				return findRemoteService(serviceClass, jndiName, context);
			}

			return (T) context.lookup(jndiName);

		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> T findRemoteService(Class<T> theClass, String jndiName, Context context) throws NamingException {

		T serviceInterface = (T) PortableRemoteObject.narrow(context.lookup(jndiName), theClass);

		return serviceInterface;
	}
}
