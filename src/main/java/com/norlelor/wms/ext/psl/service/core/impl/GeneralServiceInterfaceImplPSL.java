package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataCompositeCH5;
import com.norlelor.wms.core.service.integration.GeneralServiceInterface;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.service.core.impl.generalservice.EventTypeBasedJMSProvider;
import com.norlelor.wms.ext.psl.service.core.impl.generalservice.JMSProvider;
import com.norlelor.wms.ext.psl.service.core.loader.Loader;
import com.norlelor.wms.ext.psl.service.core.loader.impl.GeneralLoader;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * @ingroup pslServiceCoreImpl
 * <p>
 * GeneralServiceInterfaceImplPSL
 * </p>
 * An implementation of the general service interface (integration "service
 * provider"). The primary responsibility is to forward function calls to a JMS
 * provider, using {@link EventTypeBasedJMSProvider}.
 * 
 */
@Stateless(name = "ejb3/GeneralServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class GeneralServiceInterfaceImplPSL implements GeneralServiceInterface {
	private static final BaseLogHandler logger = BaseLogHandler
			.getInstance(GeneralServiceInterfaceImplPSL.class);

	/**
	 * Event type parameter name. The value should correspond to event type to
	 * trigger.
	 */
	public static final String EVENT_TYPE_PARAMETER_NAME = "EVENT_TYPE";

	/**
	 * Loaders parameter name. The value should correspond to commaseparated
	 * list of {@link Loader} classes to be used. If not provided
	 * {@link GeneralLoader} is used.
	 */
	public static final String LOADERS_PARAMETER_NAME = "LOADERS";

	private static final String LOADER_CLASS_SUFFIX = "Loader";
	private static final String LOADER_CLASS_PACKAGE = "com.norlelor.wms.ext.psl.service.core.loader.impl.";
	/**
	 * Shared by every call and every bean instance, so GeneralLoader must not keep per-call state.
	 */
	private static final List<Loader> DEFAULT_LOADERS = new ArrayList<Loader>();
	static {
		DEFAULT_LOADERS.add(new GeneralLoader());
	}

	@Resource
	private SessionContext context;

	public void callExternalSystem(FunctionDataComposite integrationComposite)
			throws ApplicationException {
		try {
			ExtendedErrand errand = new ExtendedErrand();

			Object payload = null;
			// Each loader fills the same errand, but only the last loader's return value is kept
			// as payload; earlier return values are overwritten.
			for (Loader loader : getLoaders(integrationComposite.getParameters())) {
				payload = loader.loadAndConvert(integrationComposite, errand);
			}
			// With no loaders (for example every configured name failed to load) or a last loader
			// returning null, the shared errand itself is sent.
			if (payload == null) {
				payload = errand;
			}

			JMSProvider jmsProvider = new EventTypeBasedJMSProvider(
					integrationComposite, context.getCallerPrincipal()
							.getName());
			jmsProvider.send(payload);

		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	public void callExternalSystem(FunctionDataCompositeCH5 integrationComposite)
			throws ApplicationException {
		try {
			JMSProvider jmsProvider = new EventTypeBasedJMSProvider(
					integrationComposite, context.getCallerPrincipal()
							.getName());
			// The CH5 variant skips loaders and sends the cleaned case data directly.
			jmsProvider.send(integrationComposite.getCaseData().clean());
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Creates loaders based on parameters found in integration composite. If
	 * parameter {@value #LOADERS_PARAMETER_NAME} is not found, default loaders
	 * ({@link #DEFAULT_LOADERS}) are used. Loaders that cannot be instantiated
	 * are logged and skipped.
	 */
	private List<Loader> getLoaders(Map<String, String> parameters) {
		String loadersString = parameters.get(LOADERS_PARAMETER_NAME);
		if (StringUtil.isBlank(loadersString)) {
			return DEFAULT_LOADERS;
		}
		List<Loader> configuredLoaders = new ArrayList<Loader>();
		// Each comma-separated name gets the package prefix and the "Loader" suffix, so "General"
		// resolves to GeneralLoader in the impl package. Names are not trimmed, so spaces around
		// commas end up in the class name.
		for (String loaderName : loadersString.split(",")) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Loader> loaderClass = (Class<? extends Loader>) Class
						.forName(LOADER_CLASS_PACKAGE + loaderName
								+ LOADER_CLASS_SUFFIX);
				// Each configured name yields a new instance per call, unlike the shared defaults.
				configuredLoaders.add(loaderClass.newInstance());
			} catch (Exception e) {
				logger.error("Unable to instantiate loader: '" + loaderName
						+ "'", e);
			}
		}
		return configuredLoaders;
	}
}
