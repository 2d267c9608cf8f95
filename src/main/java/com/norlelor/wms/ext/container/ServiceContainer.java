/*
 * Builds, on first request, a registry that binds two service interfaces to implementation
 * classes. The implementation class names come from a Spring-held properties bean, keyed by each
 * interface's fully qualified name. Instances are then handed out from the resulting container.
 * All state is static, so one registry serves the whole class loader.
 */
package com.norlelor.wms.ext.container;

import com.norlelor.wms.ext.config.ParametrizableProperties;
import com.norlelor.wms.ext.config.WMSSpringContextHolder;
import com.norlelor.wms.ext.service.CABDeliverySiteIntegrationService;
import com.norlelor.wms.ext.service.CABMeterValueIntegrationService;
import com.lannezo.exception.ApplicationException;

import org.hrodberaht.inject.Container;
import org.hrodberaht.inject.InjectionRegisterJava;

public class ServiceContainer {

	private static Container container = null;
	private static InjectionRegisterJava register = null;
	/**
	 * Fetched when the class is initialized, so the Spring context must already be available the
	 * first time this class is used.
	 */
	private static ParametrizableProperties wmsServicesMappingConfig = (ParametrizableProperties) WMSSpringContextHolder.getBean("wmsServicesMappingConfig");
	private static boolean initialized = false;
	
	/**
	 * @throws ApplicationException
	 */
	public static void createRegistry() throws ApplicationException {
		register = new InjectionRegisterJava();
		loadServices();
		container = register.getContainer();
	}

	/**
	 * @throws ApplicationException
	 */
	public static <T> T get(Class<T> serviceDefinition) throws ApplicationException {
		// The flag is set only after createRegistry returns, so if loading throws, the next call
		// builds the registry again.
		if (!initialized) {
			createRegistry();
			initialized = true;
		}
		return container.get(serviceDefinition);
	}
	
	private static void loadServices() throws ApplicationException {
		
		register.register(CABMeterValueIntegrationService.class, getClassFromName(wmsServicesMappingConfig.getProperty(CABMeterValueIntegrationService.class.getName())));
		register.register(CABDeliverySiteIntegrationService.class, getClassFromName(wmsServicesMappingConfig.getProperty(CABDeliverySiteIntegrationService.class.getName())));
	
	}
	
	/**
	 * Turns a configured name into a Class and reports an unknown name as an ApplicationException
	 * that carries the name.
	 */
	private static Class getClassFromName(String className) throws ApplicationException {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new ApplicationException("Error when loading class " + className);
		}
	}
}
