/*
 * Holds a single static Spring application context for the PSL integration. It is loaded by init
 * from one of three classpath XML files chosen by mode, or injected with setContext. One of the
 * two must run before getBean, which otherwise dereferences a null context. Each later call
 * replaces the context seen by every caller.
 */
package com.norlelor.wms.ext.psl.model;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Class which is used to make the PSL spring context available for the rest of the application.
 * 
 */
public class PSLSpringContextHolder {

    private static ApplicationContext context;
    private static String pslApplicationContextPath = "classpath:/com/lannezo/wms/integration/psl/spring-config.xml";
    private static String pslDequeuingApplicationContextPath = "classpath:/com/lannezo/wms/integration/psl";
    private static String pslDequeuingApplicationContextFileName = "spring-config-full.xml";
    
    private static String pslStandaloneApplicationContextPath = "classpath:/com/lannezo/wms/integration/psl/spring-config-SA.xml";
    
    public static final String DEQUEUING_MODE = "DEQUEUING_MODE";
    public static final String NON_DEQUEUING_MODE = "NON_DEQUEUING_MODE";
    public static final String STANDALONE_MODE = "STANDALONE_MODE";
    
    /**
     * Dequeuing mode builds a customer-specific path from the wms.customer system property. For
     * example, the value x gives
     * classpath:/com/lannezo/wms/integration/psl/x/spring-config-full.xml. A null or unrecognised
     * mode throws IllegalAccessError, and context keeps its previous value.
     */
    public static void init(final String mode){
    	if(DEQUEUING_MODE.equals(mode)){
    		String customerName = System.getProperty("wms.customer");
    		context = new ClassPathXmlApplicationContext(pslDequeuingApplicationContextPath +
        			"/"+customerName+"/"+pslDequeuingApplicationContextFileName);
    	}else if(NON_DEQUEUING_MODE.equals(mode)){
    		context = new ClassPathXmlApplicationContext(pslApplicationContextPath);
    	}else if(STANDALONE_MODE.equals(mode)){
    		context = new ClassPathXmlApplicationContext(pslStandaloneApplicationContextPath);
    	}else{
    		throw new IllegalAccessError("Error - no mode set for the PSL spring context loader");
    	}
    }
    
    public static void setContext(ApplicationContext ctx) {
        context = ctx;
    }

    public static ApplicationContext getContext() {
        return context;
    }
    
    /**
     * Looks the name up in whichever context is current, so the result can change after init or
     * setContext.
     */
    public static Object getBean(final String beanName){
    	return context.getBean(beanName);
    }
}
