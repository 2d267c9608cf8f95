/*
 * Resolves EJB services through a static EJBJndiNameProvider, which setJndiNameProvider must
 * install before any lookup; that same call also configures ClientServiceLocator. getService
 * chooses a narrowed remote lookup or a direct lookup according to the provider's remoteLookup
 * flag. getLocalService asks the provider to create the service from its local home. Checked
 * naming and creation failures are rethrown as RuntimeException.
 */
package com.norlelor.wms.core.service.util;

import com.norlelor.wms.core.service.util.jndi.EJBJndiNameProvider;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ServiceLocator {

	private static EJBJndiNameProvider jndiNameProvider;

	public static <T> T getService(Class<T> serviceClass) {

		String jndiName = jndiNameProvider.getName(serviceClass);
		Context context = jndiNameProvider.getContext();

		try {

			if (jndiNameProvider.remoteLookup()) {
				return findRemoteService(serviceClass, jndiName);
			}

			return (T) context.lookup(jndiName);

		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T getLocalService(Class<T> serviceClass) {

		String jndiName = jndiNameProvider.getLocalName(serviceClass);
		Context context = jndiNameProvider.getLocalContext();

		try {
			// The provider performs both the home lookup and the create call; this class only
			// casts the result.
			return (T) jndiNameProvider.createFromLocalHome(jndiName, context);
		} catch (NamingException e) {
			throw new RuntimeException(e);
		} catch (CreateException e) {
			throw new RuntimeException(e);
		}
	}

	public static void setJndiNameProvider(EJBJndiNameProvider jndiNameProvider) {
		ServiceLocator.jndiNameProvider = jndiNameProvider;
		ClientServiceLocator.jndiNameProvider = jndiNameProvider;
	}

	private static <T> T findRemoteService(Class<T> theClass, String jndiName) throws NamingException {
		// Fetches the context again from the provider instead of reusing the one getService
		// obtained.
		Context context = jndiNameProvider.getContext();
		T serviceInterface = (T) PortableRemoteObject.narrow(context.lookup(jndiName), theClass);

		return serviceInterface;
	}
}
