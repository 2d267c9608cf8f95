package com.lannezo.wms.util.xmltransformation;

import com.lannezo.util.reflection.ReflectUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.lang.reflect.InvocationTargetException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

public class XdinTransformationFactory {
	
	/**
	 * Volatile so a thread that sees a non-null instance also sees the factory fields written
	 * before it.
	 */
	private static volatile XdinTransformationFactory instance = null;
	private static DocumentBuilderFactory documentBuilderFactory = null;
	private static TransformerFactory transformerFactory = null;

public static XdinTransformationFactory getInstance() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, InstantiationException {
	
	// Double-checked locking: the volatile instance is read without a lock, and the factories are
	// created inside the lock only when still missing.
	if(instance==null){
		
		synchronized (XdinTransformationFactory.class) {
			// If creating a factory throws, instance stays null and the next call retries; a
			// factory that was already created is kept.
			if (documentBuilderFactory == null)
				documentBuilderFactory = getDocuementBuilderFactoryInstance();
				
			if (transformerFactory==null)
				transformerFactory = getTransformerFactoryInstance();

			// published last so that other threads never see an instance without factories
			if(instance==null)
				instance = new XdinTransformationFactory();	
			}
	}
	return instance;	
}

private XdinTransformationFactory (){
	
}

/**
 * An empty or null class name falls back to the default TransformerFactory lookup; otherwise the
 * named class is loaded by reflection and must extend TransformerFactory, or the cast fails.
 */
private static TransformerFactory getTransformerFactoryInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
	// if the property is not active or the property does not contain instruction to create a new instance of transformerfactory impl
	if (!WMSConfig.isXmlTransformationPropertyActive() ||
			WMSConfig.getXmlTransformationProperty().getTransformerFactoryImplClassName()==null ||
			WMSConfig.getXmlTransformationProperty().getTransformerFactoryImplClassName().equals("")) {
		//create a new instance of the default transformerfactory impl
	    return TransformerFactory.newInstance();
	} else {
		// if the property - transformerFactoryImplClassName is active
		// create instance of this implementation.
		return (TransformerFactory)ReflectUtil.getInstance().newInstance(WMSConfig.getXmlTransformationProperty().getTransformerFactoryImplClassName());
	}	
}

/**
 * Same rule as the transformer factory: a blank or missing name, or an inactive property, gives
 * the default DocumentBuilderFactory.
 */
private static DocumentBuilderFactory getDocuementBuilderFactoryInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
	// if the property is not active or the property does not contain instruction to create a new instance of documentbuilderfactory impl
	if (!WMSConfig.isXmlTransformationPropertyActive() ||
			WMSConfig.getXmlTransformationProperty().getDocumentBuilderFactoryImplClassName()==null ||
			WMSConfig.getXmlTransformationProperty().getDocumentBuilderFactoryImplClassName().equals("")) {
		//create a new instance of the default documentbuilderfactory impl
	    return DocumentBuilderFactory.newInstance();
	} else {
		// if the property - documentBuilderFactoryImplClassName is active
		// create instance of this implementation.
		return (DocumentBuilderFactory)ReflectUtil.getInstance().newInstance(WMSConfig.getXmlTransformationProperty().getDocumentBuilderFactoryImplClassName());
	}	
}

	/**
	 * One factory is shared by all callers; changes made to it by one caller are seen by the
	 * others.
	 */
	public DocumentBuilderFactory getDocumentBuilderFactory() {
		return documentBuilderFactory;
	}

	public TransformerFactory getTransformerFactory() {
		return transformerFactory;
	}

}
