/*
 * Axis serializer factory that binds a Java type and an XML qualified name to CastorSerializer
 * through BaseSerializerFactory.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.ser.BaseSerializerFactory;

public class CastorSerializerFactory extends BaseSerializerFactory {
    public CastorSerializerFactory(Class javaType, QName xmlType) {
        // BaseSerializerFactory takes the XML type before the Java type, the reverse of this
        // constructor's parameter order.
        super(CastorSerializer.class, xmlType, javaType);
    }

    public static SerializerFactory create(Class javaType, QName xmlType) {
        return new CastorSerializerFactory(javaType, xmlType);
    }

}
