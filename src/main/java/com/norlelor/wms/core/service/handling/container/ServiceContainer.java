/*
 * Builds a static dependency-injection registry that maps service interfaces to singleton
 * implementations, and exposes the resulting container through get. The class initializer calls
 * createRegistry once. It registers the fixed services, then either the internal or the external
 * set depending on useInternalResources, then a cache loader chosen by customer name, and finally
 * builds the container. The wms.customer system property steers both the meter-storage choice in
 * the external set and the cache-loader package. setUseInternalResources only changes what a later
 * createRegistry call does.
 */
package com.norlelor.wms.core.service.handling.container;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.ArticleService;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.additional.ExportServiceDH;
import com.norlelor.wms.core.service.additional.ExportsService;
import com.norlelor.wms.core.service.additional.InstallationEquipmentService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.InstallationService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.additional.ProductService;
import com.norlelor.wms.core.service.external.impl.AnnualConsumptionServiceExternal;
import com.norlelor.wms.core.service.external.impl.ArticleServiceExternal;
import com.norlelor.wms.core.service.external.impl.EquipmentStorageServiceExternal;
import com.norlelor.wms.core.service.external.impl.ExportsServiceExternal;
import com.norlelor.wms.core.service.external.impl.ExportsServiceExternalDHImpl;
import com.norlelor.wms.core.service.external.impl.InstallationEquipmentServiceExternal;
import com.norlelor.wms.core.service.external.impl.InstallationMeterServiceExternal;
import com.norlelor.wms.core.service.external.impl.InstallationServiceExternal;
import com.norlelor.wms.core.service.external.impl.MeterReadingServiceExternal;
import com.norlelor.wms.core.service.external.impl.MeterStorageServiceExternal;
import com.norlelor.wms.core.service.external.impl.ProductServiceExternal;
import com.norlelor.wms.core.service.handling.excel.additional.component.ComponentExcelExportService;
import com.norlelor.wms.core.service.handling.excel.additional.component.impl.ComponentExcelExportServiceImpl;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactory;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactoryImpl;
import com.norlelor.wms.core.service.internal.cache.loader.CacheLoader;
import com.norlelor.wms.core.service.internal.cache.loader.standard.CacheLoaderImpl;
import com.norlelor.wms.core.service.internal.impl.AnnualConsumptionServiceInternal;
import com.norlelor.wms.core.service.internal.impl.EquipmentStorageServiceInternal;
import com.norlelor.wms.core.service.internal.impl.ExportsServiceInternal;
import com.norlelor.wms.core.service.internal.impl.InstallationEquipmentServiceInternal;
import com.norlelor.wms.core.service.internal.impl.InstallationMeterServiceInternal;
import com.norlelor.wms.core.service.internal.impl.InstallationServiceInternal;
import com.norlelor.wms.core.service.internal.impl.MeterReadingServiceInternal;
import com.norlelor.wms.core.service.internal.impl.MeterStorageServiceInternal;
import com.norlelor.wms.core.service.internal.impl.ProductServiceInternal;
import com.norlelor.wms.core.service.standalone.MeterStorageServiceStandalone;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import org.hrodberaht.inject.Container;
import org.hrodberaht.inject.InjectionRegisterJava;
import org.hrodberaht.inject.ScopeContainer;

public class ServiceContainer {


    private static Container container = null;
    private static InjectionRegisterJava register = null;
    private static String CUSTOMER_PROPERTY_NAME = "wms.customer";
    private static String CUSTOMER_STANDALONE = "standalone";
    private static String CUSTOMER_PROMETERA = "prometera";
    /**
     * Static initializers run in source order, so this value is read from WMSConfig before the
     * static block below calls createRegistry.
     */
    private static boolean useInternalResources = WMSConfig.getServerProperty().getUseInternalResources();

    static {
        // Runs when the class is first initialized, so the container is built before any call to
        // get.
        createRegistry();
    }

    /**
     * Each call replaces register with a new one, so services added earlier through
     * overrideRegisterService are not in it. The cache loader is registered after the resource
     * set.
     */
    public static void createRegistry() {
        register = new InjectionRegisterJava();

        register.register(ComponentExcelExportService.class, ComponentExcelExportServiceImpl.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(CaseStatusHandlerFactory.class, CaseStatusHandlerFactoryImpl.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(ArticleService.class, ArticleServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);


        // The external path also registers ExportServiceDH, which the internal path leaves out.
        if (useInternalResources) {
            loadInternalServices();
        } else {
            loadExternalServices();
        }

        loadCacheLoader();

        // The container is built from everything registered above and replaces any earlier one.
        container = register.getContainer();
    }

    /**
     * Delegates to the container built by the most recent createRegistry call.
     */
    public static <T> T get(Class<T> serviceDefinition) {
        return container.get(serviceDefinition);
    }

    /**
     * Only stores the flag; it takes effect when createRegistry next runs.
     */
    public static void setUseInternalResources(boolean useInternalResources) {
        ServiceContainer.useInternalResources = useInternalResources;
    }

    /**
     * Registers on the current register as a singleton; a later createRegistry starts a new
     * register without this mapping.
     */
    public static void overrideRegisterService(Class anInterface, Class aService) {
        register.register(anInterface, aService, ScopeContainer.Scope.SINGLETON);
    }


    private static void loadInternalServices() {
        register.register(InstallationEquipmentService.class, InstallationEquipmentServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(MeterReadingService.class, MeterReadingServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(AnnualConsumptionService.class, AnnualConsumptionServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(InstallationMeterService.class, InstallationMeterServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(MeterStorageService.class, MeterStorageServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(EquipmentStorageService.class, EquipmentStorageServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(InstallationService.class, InstallationServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(ExportsService.class, ExportsServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(ProductService.class, ProductServiceInternal.class,
                ScopeContainer.Scope.SINGLETON);
    }

    private static void loadExternalServices() {
        register.register(InstallationEquipmentService.class, InstallationEquipmentServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(MeterReadingService.class, MeterReadingServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(AnnualConsumptionService.class, AnnualConsumptionServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(InstallationMeterService.class, InstallationMeterServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);

        // A customer of standalone or prometera gets the standalone meter storage; any other
        // value, including an unset property, gets the external one.
        if (CUSTOMER_STANDALONE.equals(getCustomerName()) || CUSTOMER_PROMETERA.equals(getCustomerName())) {
            register.register(MeterStorageService.class, MeterStorageServiceStandalone.class,
                    ScopeContainer.Scope.SINGLETON);
        } else {
            register.register(MeterStorageService.class, MeterStorageServiceExternal.class,
                    ScopeContainer.Scope.SINGLETON);
        }

        register.register(EquipmentStorageService.class, EquipmentStorageServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(InstallationService.class, InstallationServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(ExportsService.class, ExportsServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(ExportServiceDH.class, ExportsServiceExternalDHImpl.class,
                ScopeContainer.Scope.SINGLETON);

        register.register(ProductService.class, ProductServiceExternal.class,
                ScopeContainer.Scope.SINGLETON);
    }

    /**
     * Finds the CacheLoaderImpl class by naming convention. With wms.customer=standalone it first
     * tries the class in the cache.loader.standalone package, and falls back to the standard
     * package when that class is absent. A blank or unset name goes straight to standard.
     */
    private static void loadCacheLoader() {
        String customerName = getCustomerName();

        if (StringUtil.isBlank(customerName)) {
            customerName = "standard";
        }

        Class implementation;
        try {
            // The simple name of the standard class is reused, so each customer package must name
            // its loader CacheLoaderImpl.
            implementation = Class.forName("com.norlelor.wms.core.service.internal.cache.loader." + customerName + "." +
                    CacheLoaderImpl.class.getSimpleName());
        } catch (ClassNotFoundException e1) {
            try {
                implementation = Class.forName("com.norlelor.wms.core.service.internal.cache.loader.standard." +
                        CacheLoaderImpl.class.getSimpleName());
            } catch (ClassNotFoundException e) {
                // IllegalAccessError is an Error, so when this runs during static initialization
                // it leaves ServiceContainer unusable, and later uses of the class fail.
                throw new IllegalAccessError("Error when initializing cache holder");
            }
        }
        register.register(CacheLoader.class, implementation, ScopeContainer.Scope.SINGLETON);
    }

    /**
     * Reads the JVM system property on each call and returns null when it is unset.
     */
    private static String getCustomerName() {
        return System.getProperty(CUSTOMER_PROPERTY_NAME);
    }

}
