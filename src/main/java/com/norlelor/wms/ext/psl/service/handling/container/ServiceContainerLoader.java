/*
 * Builds an injection container from a fixed list of service interfaces. For each interface it
 * reads the implementation class name stored under the interface's fully qualified name, loads
 * that class and registers it against the interface. The mapping properties come from the Spring
 * context when a loader is created. initRegistry creates a fresh register, fills it, and returns
 * its container. An interface with no configured name is only logged and stays unregistered.
 */
package com.norlelor.wms.ext.psl.service.handling.container;

import com.norlelor.wms.ext.config.ParametrizableProperties;
import com.norlelor.wms.ext.config.WMSSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.fieldConverter.ConverterCumulative;
import com.norlelor.wms.ext.psl.service.handling.ContractIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.CustomerIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.DeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.EDMSDeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.MeterIntegrationService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandlerService;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.validator.OperationWorkOrderValidator;

import org.hrodberaht.inject.Container;
import org.hrodberaht.inject.InjectionRegisterJava;

import se.melritix.kss.logging.BaseLogHandler;

public class ServiceContainerLoader {
    private static BaseLogHandler logger = BaseLogHandler.getInstance(ServiceContainerLoader.class);

    private InjectionRegisterJava register = null;

    /**
     * This bean is looked up by name when the loader is constructed, so the Spring context must
     * already hold it at that point.
     */
    private ParametrizableProperties wmsServicesMappingConfig = (ParametrizableProperties) WMSSpringContextHolder.getBean("wmsServicesMappingConfig");



    /**
     * Each call starts from a new register, so repeated calls do not pile up registrations from
     * earlier calls.
     */
    protected Container initRegistry() throws ApplicationException {
        register = new InjectionRegisterJava();
        loadServices();
        return register.getContainer();
    }

    private void loadServices() throws ApplicationException {
        registerService(CustomerIntegrationService.class);
        registerService(ContractIntegrationService.class);
        registerService(DeliverySiteIntegrationService.class);
        registerService(MeterIntegrationService.class);
        registerService(EDMSDeliverySiteIntegrationService.class);
        registerService(ConverterCumulative.class);
        registerService(OperationWorkOrderValidator.class);
        registerService(WorkOrderDeliveryHandlerService.class);

    }


    /**
     * Example: if a property is keyed by the full name of MeterIntegrationService and its value is
     * a class name, that class is loaded and bound to the interface. A blank or missing value logs
     * at info and skips the interface. If a name cannot be loaded, the whole load stops with an
     * ApplicationException whose message carries only the class name.
     */
    private void registerService(Class registeredInterface) throws ApplicationException {
        String implementationClassName = wmsServicesMappingConfig.getProperty(registeredInterface.getName());

        if (!StringUtil.isBlank(implementationClassName)) {
            try {
                register.register(registeredInterface, Class.forName(implementationClassName));
            } catch (ClassNotFoundException e) {
                throw new ApplicationException("Unable to load class " + implementationClassName);
            }
        } else {
            logger.info("No implementation definition found for interface " + registeredInterface.getName());
        }
    }
}
