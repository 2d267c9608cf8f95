/*
 * Holds a process-wide injection container for template handling. It is built once in a static
 * initializer with singleton registrations of the template handler and its four XML-based DAOs.
 * Callers fetch services through get. overrideService replaces one registration and rebuilds the
 * container, while reloadStandardServices starts again from a fresh register and drops any
 * overrides.
 */
package com.norlelor.wms.core.casehandling.service.handling.container;

import com.norlelor.wms.core.casehandling.service.handling.template.TemplateTimestampHandling;
import com.norlelor.wms.core.casehandling.service.handling.template.impl.TemplateTimestampHandlingImpl;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateCaseTypeConnectionDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateFunctionBaseDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateTimestampConnectionDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.template.XmlTemplateCaseTypeConnectionDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.template.XmlTemplateDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.template.XmlTemplateEventOperationDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.template.XmlTemplateTimestampConnectionDAO;

import org.hrodberaht.inject.Container;
import org.hrodberaht.inject.InjectionRegisterJava;
import org.hrodberaht.inject.ScopeContainer;

public class CaseHandlingTemplateContainer {

    /**
     * Both fields are static and are replaced together; container is re-read from register after
     * every change so get sees the latest registrations.
     */
    private static Container container = null;
    private static InjectionRegisterJava register = null;

    static {
        // Running at class load ensures container is set before the first get.
        loadStandardContainer();
    }


    private static void loadStandardContainer() {
        // A new register is created each time, which is what discards earlier overrides on reload.
        register = new InjectionRegisterJava();
        register.register(TemplateTimestampHandling.class, TemplateTimestampHandlingImpl.class, ScopeContainer.Scope.SINGLETON);
        register.register(TemplateDAO.class, XmlTemplateDAO.class, ScopeContainer.Scope.SINGLETON);
        register.register(TemplateFunctionBaseDAO.class, XmlTemplateEventOperationDAO.class, ScopeContainer.Scope.SINGLETON);
        register.register(TemplateTimestampConnectionDAO.class, XmlTemplateTimestampConnectionDAO.class, ScopeContainer.Scope.SINGLETON);
        register.register(TemplateCaseTypeConnectionDAO.class, XmlTemplateCaseTypeConnectionDAO.class, ScopeContainer.Scope.SINGLETON);

        container = register.getContainer();
    }

    public static void reloadStandardServices() {
        loadStandardContainer();
    }

    public static void overrideService(Class anInterface, Class aService) {
        // Overrides use Scope.NEW, so unlike the standard singletons, each get of the interface
        // creates a new instance.
        register.overrideRegister(anInterface, aService, ScopeContainer.Scope.NEW);
        container = register.getContainer();
    }

    public static <T> T get(Class<T> serviceDefinition) {
        return container.get(serviceDefinition);
    }

}
