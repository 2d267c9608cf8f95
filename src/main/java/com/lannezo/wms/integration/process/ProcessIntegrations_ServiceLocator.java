package com.lannezo.wms.integration.process;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMapping;

import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Client side of the processIntegrations web service. The port is an Axis dynamic proxy for
 * ProcessIntegrations_PortType; the beans of the service are mapped by their properties to
 * types of the service namespace, named as the classes.
 */
public class ProcessIntegrations_ServiceLocator extends org.apache.axis.client.Service implements ProcessIntegrations_Service {

    /** The namespace of the service's types. */
    public static final String NAMESPACE = "http://process.integration.wms.lannezo.com";

    /** Where the service runs unless another address is set or given. */
    private String processIntegrations_address = "http://localhost:8888/WMS/services/processIntegrations";

    /**
     * The types are registered before any port exists, so every proxy made by this service can
     * serialize the beans.
     */
    public ProcessIntegrations_ServiceLocator() {
        registerTypes();
    }

    public String getprocessIntegrationsAddress() {
        return processIntegrations_address;
    }

    /**
     * Read on every later call to getprocessIntegrations(). Ports obtained earlier keep the
     * address they were made with.
     */
    public void setprocessIntegrationsEndpointAddress(String address) {
        processIntegrations_address = address;
    }

    public ProcessIntegrations_PortType getprocessIntegrations() throws ServiceException {
        try {
            // The address is parsed on each call. A malformed one surfaces as a ServiceException,
            // so callers handle a single checked type.
            return getprocessIntegrations(new URL(processIntegrations_address));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    public ProcessIntegrations_PortType getprocessIntegrations(URL portAddress) throws ServiceException {
        // Each call builds a new proxy bound to the given URL; nothing is reused between calls.
        return (ProcessIntegrations_PortType) getPort(portAddress.toString(), ProcessIntegrations_PortType.class);
    }

    /**
     * Registers the bean and array mappings of the service's types.
     */
    private void registerTypes() {
        TypeMapping tm = getTypeMappingRegistry().getDefaultTypeMapping();
        Class[] beans = new Class[] { HeaderType.class, ErrandType.class, ErrandResponse.class, CreateErrandParams.class,
                CreateErrandsParams.class, CreateErrandResponse.class, CreateErrandsResponse.class };
        for (int i = 0; i < beans.length; i++) {
            // The XML type name is the simple class name, e.g. HeaderType → {NAMESPACE}HeaderType.
            // Renaming a bean class changes the type it sends and accepts.
            QName qname = new QName(NAMESPACE, shortName(beans[i]));
            tm.register(beans[i], qname, new BeanSerializerFactory(beans[i], qname), new BeanDeserializerFactory(beans[i], qname));
        }
        // The array item type names must match the bean type names registered above, or array
        // items are not mapped to the beans.
        registerArray(tm, ErrandType[].class, "ArrayOfErrandType", "ErrandType");
        registerArray(tm, ErrandResponse[].class, "ArrayOfErrandResponse", "ErrandResponse");
    }

    /** An array type whose items are of the given type (soapenc:arrayType names the item type). */
    private static void registerArray(TypeMapping tm, Class arrayClass, String typeName, String itemTypeName) {
        QName qname = new QName(NAMESPACE, typeName);
        QName itemType = new QName(NAMESPACE, itemTypeName);
        tm.register(arrayClass, qname, new ArraySerializerFactory(itemType), new ArrayDeserializerFactory(itemType));
    }

    private static String shortName(Class c) {
        String name = c.getName();
        // For "com.lannezo.wms.integration.process.ErrandType" this gives "ErrandType". With no
        // dot, lastIndexOf gives -1, so +1 keeps the whole name. A nested class keeps its "$".
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
