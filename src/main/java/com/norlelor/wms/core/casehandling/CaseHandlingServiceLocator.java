/*
 * Holds one process-wide injection container, built from a container configuration, and resolves
 * services from it by type. init must run before getService or getConfig. The no-argument init
 * uses the default case handling configuration, while the other init accepts any configuration.
 * Each init call replaces both the stored configuration and the container.
 */
package com.norlelor.wms.core.casehandling;

import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingServiceContainerConfig;

import org.hrodberaht.inject.InjectContainer;
import org.hrodberaht.inject.extension.cdi.CDIContainerConfigBase;

public class CaseHandlingServiceLocator {

    private static CDIContainerConfigBase caseHandlingServiceContainerConfig;
    private static InjectContainer container;

    public static void init(){
        caseHandlingServiceContainerConfig = new CaseHandlingServiceContainerConfig();
        container = caseHandlingServiceContainerConfig.createContainer();
    }

    public static void init(CDIContainerConfigBase caseHandlingServiceContainerConfig){
        CaseHandlingServiceLocator.caseHandlingServiceContainerConfig = caseHandlingServiceContainerConfig;
        container = caseHandlingServiceContainerConfig.createContainer();
    }

    public static CaseHandlingService getService() {
        // Resolves the case handling service from whichever container the last init call created.
        return container.get(CaseHandlingService.class);
    }

    public static <T> T getService(Class<T> aServiceClass){
        return container.get(aServiceClass);
    }

    public static CDIContainerConfigBase getConfig() {
        return caseHandlingServiceContainerConfig;
    }
}
