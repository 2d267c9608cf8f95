package com.lannezo.util;

import org.castor.mapping.BindingType;
import org.castor.xml.BackwardCompatibilityContext;
import org.exolab.castor.xml.ClassDescriptorResolverFactory;
import org.exolab.castor.xml.XMLClassDescriptorResolver;

/**
 * Shares one Castor class descriptor resolver among the unmarshallers of the application. The
 * resolver keeps every descriptor it has looked up, so the descriptor classes are only searched
 * for once instead of once per message.
 */
public class CastorUtil {

	private static CastorUtil instance = null;

	private XMLClassDescriptorResolver classDescriptorResolver;

	private CastorUtil() {
		classDescriptorResolver = (XMLClassDescriptorResolver) ClassDescriptorResolverFactory
				.createClassDescriptorResolver(BindingType.XML);
		// the context gives the resolver its introspector for classes without descriptors
		classDescriptorResolver.setInternalContext(new BackwardCompatibilityContext());
	}

	/**
	 * Synchronized so that two threads arriving at first use cannot each build a resolver, which
	 * would split the descriptor cache in two.
	 */
	public static synchronized CastorUtil getInstance() {
		if (instance == null) {
			instance = new CastorUtil();
		}
		return instance;
	}

	/**
	 * Every caller gets this same resolver; it is set only in the constructor.
	 */
	public XMLClassDescriptorResolver getClassDescriptorResolver() {
		return classDescriptorResolver;
	}
}
