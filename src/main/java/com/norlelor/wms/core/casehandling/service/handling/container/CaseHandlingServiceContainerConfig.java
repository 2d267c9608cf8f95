/*
 * Configures the case handling injection container. The constructor registers named JEE data
 * sources. createContainer builds an auto-scanning container over a fixed package list, swaps in
 * chosen implementations for several interfaces, publishes the container to two static holders and
 * then finishes bean discovery. The overrides and the publishing both happen before
 * runAfterBeanDiscovery, so that step runs with the final registrations in place.
 */
package com.norlelor.wms.core.casehandling.service.handling.container;

import com.norlelor.wms.api.process.spi.extension.InjectionFunctionCreationHandler;
import com.norlelor.wms.casehandling.service.dao.config.CaseTimestampConnectionDAO;
import com.norlelor.wms.casehandling.service.dao.config.template.XmlCaseTimestampConnectionDAO;
import com.norlelor.wms.casehandling.service.dao.util.JdbcUtilities;
import com.norlelor.wms.casehandling.service.dao.util.OracleJdbcUtilities;
import com.norlelor.wms.casehandling.spi.SequenceGeneratorHandler;
import com.norlelor.wms.core.casehandling.spi.AnyDBSequenceGeneratorHandler;
import com.norlelor.wms.core.casehandling.spi.OracleSequenceGeneratorHandler;
import com.norlelor.wms.core.module.common.ioc.InjectContainerManager;
import com.lannezo.wms.properties.WMSConfig;

import javax.sql.DataSource;

import org.hrodberaht.inject.InjectContainer;
import org.hrodberaht.inject.InjectionRegisterJava;
import org.hrodberaht.inject.extension.cdi.CDIContainerConfigBase;
import org.hrodberaht.inject.extension.cdi.inner.JEEResourceCreator;

public class CaseHandlingServiceContainerConfig extends CDIContainerConfigBase {

    public CaseHandlingServiceContainerConfig() {
        super(new JEEResourceCreator());
        // Each data source is created from and registered under the same name, for example
        // ArendeDB.
        DataSource dataSource = createDataSource("ArendeDB");
        addResource("ArendeDB", dataSource);
        addResource("InstallationDB", createDataSource("InstallationDB"));
        addResource("CustomerDB", createDataSource("CustomerDB"));

        addResource("MeterDB", createDataSource("MeterDB"));
    }

    @Override
    public InjectContainer createContainer() {
        // Bean discovery is deferred here and is run by runAfterBeanDiscovery at the end, after
        // the overrides below are in place.
        InjectContainer container = createAutoScanContainerManuallyRunAfterBeanDiscovery("com.norlelor.wms.casehandling", "com.norlelor.wms.api",
                "com.norlelor.wms.core.module", "com.norlelor.wms.module.eventplattform", "com.norlelor.wms.core.casehandling.spi");

        InjectionRegisterJava injectionRegisterJava = new InjectionRegisterJava(container);
        // overrideRegister replaces the scanned registration for the interface, so JdbcUtilities
        // resolves to the Oracle variant and CaseTimestampConnectionDAO to the XML-based one.
        injectionRegisterJava.overrideRegister(JdbcUtilities.class, OracleJdbcUtilities.class);
        injectionRegisterJava.overrideRegister(CaseTimestampConnectionDAO.class, XmlCaseTimestampConnectionDAO.class);

        // The scan finds both sequence generators: the AnyDB one on a JEE6 container, otherwise
        // the Oracle one.
        if (WMSConfig.getServerProperty().isJee6Container()) {
            injectionRegisterJava.overrideRegister(SequenceGeneratorHandler.class, AnyDBSequenceGeneratorHandler.class);
        } else {
            injectionRegisterJava.overrideRegister(SequenceGeneratorHandler.class, OracleSequenceGeneratorHandler.class);
        }


        // Both static holders receive the same container instance that createContainer returns.
        InjectionFunctionCreationHandler.setInjectContainer(injectionRegisterJava.getInjectContainer());
        InjectContainerManager.setInjectContainer(injectionRegisterJava.getInjectContainer());
        runAfterBeanDiscovery();
        return injectionRegisterJava.getInjectContainer();
    }

}
