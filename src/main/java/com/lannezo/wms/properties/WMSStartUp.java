package com.lannezo.wms.properties;

import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.util.jndi.EJBJndiNameProvider;
import com.norlelor.wms.ext.config.WMSSpringContextHolderImpl;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.responsehandling.config.DefaultValueConfig;
import com.lannezo.assembler.AssemblerConfig;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.container.SimpleContainer;
import com.lannezo.lang.provider.LangDataBaseImpl;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.provider.cache.LanguageCacheHandler;
import com.lannezo.lang.util.ioc.LangContainer;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue.DequeueControllerManager;
import com.lannezo.wms.startup.EdielConfigInterface;
import com.lannezo.wms.util.assembler.WMSAssemblerMapper;

import java.sql.Connection;

import javax.enterprise.event.Observes;
import javax.enterprise.inject.spi.AfterBeanDiscovery;
import javax.enterprise.inject.spi.Extension;
import javax.naming.NamingException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.proofofconcept.WMSPreParser;
import se.melritix.kss.servlets.actions.proofofconcept.WMSSystemFormaterProvider;

/**
 * Makes WMS initializations of parameters, etc.
 *
 */
public class WMSStartUp implements Extension {

	private static final String FOCUS_DEQUEUE_HANDLER_PROPERTY = "dequeue_controller_manager";
	/**
	 * Property for if PSL should be started or not
	 */
	private static final String PSL_ENABLED_PROPERTY = "psl.enabled";
	
	/**
	 * Property for if PSL Dequeuing listener should be used or not
	 */
	private static final String PSL_DEQUEUING_PROPERTY = "psl.dequeuing";

	
    /**
     * Tracks startup progress so initialization runs at most once per class loader, and so a
     * failed attempt can be retried.
     */
    private static enum WMS_STATE
    {
        NOT_INITIALIZED,//0
        INITIALIZING, //1
        INITIALIZED;//2
    }
    /**
     * Written only while holding the WMSStartUp class lock in main, but read without the lock in
     * afterBeanDiscovery and isInitialized.
     */
    private static WMS_STATE wmsState = WMS_STATE.NOT_INITIALIZED;

    /**
     * CDI observer run after bean discovery. It returns early if WMS is already initialized or
     * initializing, and otherwise delegates to main, which checks the state again under the lock.
     */
    public void afterBeanDiscovery(@Observes AfterBeanDiscovery afterBeanDiscovery) throws Throwable {
        if(wmsState == WMS_STATE.INITIALIZED)
        {
            BaseLogHandler.debug(WMSStartUp.class,"WMS is initialized, not doing it again");
            return;
        }
        else if(wmsState == WMS_STATE.INITIALIZING)
        {
            BaseLogHandler.debug(WMSStartUp.class,"WMS is initializing...");
            return;
        }
        try{
        	// main sets the resulting state itself
        	main(null);
        }catch ( Throwable t ){
            // Any escaping throwable resets the state, so a later call may retry initialization.
            wmsState = WMS_STATE.NOT_INITIALIZED;
        }
    }

    /**
     * The main method is the entrance to the initializing code.
     *
     * @param args The input args is not used.
     */
    public static void main(String args[]) throws Throwable 
    {
        // The class lock serializes concurrent starts. A caller that waits here sees INITIALIZED
        // or NOT_INITIALIZED afterwards, never INITIALIZING.
        synchronized(WMSStartUp.class)
        {
            if(wmsState != WMS_STATE.NOT_INITIALIZED)//double checking is inside lock
            {
               return;
            }
            // Set before any step runs, so a re-entrant call on the same thread returns at the
            // check above instead of starting again.
            wmsState = WMS_STATE.INITIALIZING;
            BaseLogHandler.debug(WMSStartUp.class,"Starting to initialize WMS-properties...");

            try {

                // Set default AssemblerConfig
                AssemblerConfig.setCurrentMapper(new WMSAssemblerMapper());

                // Set default command mamager
                CommandManagerProvider.setDefaultCommandManager(WMSCommandManager.getInstance());

                // Read configuration xml from resources into WMSConfig
                WMSConfig.init();

                // Propagate properties from config to SimpleContainer, containers are initialized
                SimpleContainer.loadProperties(WMSConfig.getServerProperty().getContainer() );

                //initialize edial
                initializeEdiel();

                // Set jndi hanlder that are used on blank systems only :(
                ServiceLocator.setJndiNameProvider(SimpleContainer.getSingleton(EJBJndiNameProvider.class ));

                // Set default command manager equal to that command manager used in components, needed for statically defined commands
                CommandManagerProvider.setDefaultCommandManager(  WMSCommandManager.getInstance() );

                //init DefaultValueConfig so that the file will start loading here instead
                DefaultValueConfig.initConfig();
                
                //initialize the messageHandlerPart
                WMSStartUp.initializeMessageHandler();
                
                //initialize the PSL listener part
                WMSStartUp.initializePSLListener();

                // Configure language formatters and load the language cache
                LanguageProvider provider = (LanguageProvider) LangContainer.getObject( LanguageProvider.class );
                provider.setSystemFormatter( new WMSSystemFormaterProvider() );
                provider.setPreSystemFormatter(new WMSPreParser());
                if ( provider instanceof LangDataBaseImpl )
                    LanguageCacheHandler.getCache();


                // Config version handling must run before the XML-based config and mapping files
                // are loaded.
                CaseConfigHandler.getConfigFileHandler().validateAndHandleConfigVersion();
                //Sync loading of config and mapping files
                CaseConfigHandler.getSyncHandler().loadXMLBasedConfig();

                // Must be initialized after config loaded
                if(WMSConfig.getCaseHandlingProperty().isCH5Enabled())
                {
                    BaseLogHandler.debug(WMSStartUp.class,"Initialization of CaseHandling has begun.");
                    CaseHandlingServiceLocator.init();
                    BaseLogHandler.debug(WMSStartUp.class,"Initialization of CaseHandling was done.");
                }
                // Runs on every start, whether or not case handling is enabled.
                WMSSpringContextHolderImpl.init();
                // Opening and closing one connection per named datasource makes startup fail early
                // if any of them is unreachable.
                initConnections();
                String message = new StringBuilder().append("\n\n").append("WMS WAS SUCCESFULLY INITIALIZED").append("\n\n").toString();
                System.out.println(message);
                BaseLogHandler.debug(WMSStartUp.class,"Initialization of WMS was SUCCESSFUL.");
                // Reached only if every step above completed without throwing.
                wmsState = WMS_STATE.INITIALIZED;

            }
            catch(Throwable e) {

                // A failure is logged and swallowed, not rethrown, so callers cannot see it. Only
                // isInitialized reports the result.
                wmsState = WMS_STATE.NOT_INITIALIZED;
                BaseLogHandler.debug(WMSStartUp.class,"Initialization of WMS FAILED.");
                BaseLogHandler.error(WMSStartUp.class,e);
                e.printStackTrace();
            }
        }

    }

    /**
     * Throws on the first datasource that cannot be opened, and the remaining ones are not tried.
     */
    private static void initConnections() throws ConnectionFactoryException, NamingException {
        Connection conn = ConnectionFactory.getFactory().getConnection( "ArendeDB");
        ConnectionFactory.closeConnection( conn );
        conn = ConnectionFactory.getFactory().getConnection( "MeterDB");
        ConnectionFactory.closeConnection( conn );
        conn = ConnectionFactory.getFactory().getConnection( "InstallationDB");
        ConnectionFactory.closeConnection( conn );

    }
    
	/**
	 * initializes the messageHandlerPart if configurationValue for this is 'true'
	 */
    private static void initializeMessageHandler(){
		BaseLogHandler.debug(WMSStartUp.class,"Initialization of MessageHandler.");
		// Enabled only when the system property equals exactly "true". A missing property, or any
		// other value including "TRUE", leaves it disabled.
		boolean jmsOnEndpoint = //check if configurationValue for this is 'true'
				(System.getProperty(FOCUS_DEQUEUE_HANDLER_PROPERTY)!=null && System.getProperty(FOCUS_DEQUEUE_HANDLER_PROPERTY).equals("true"));
		if(jmsOnEndpoint){
			BaseLogHandler.debug(WMSStartUp.class,"Create dequeue handlers for every incomming endpoint");
			//initialize the MessageHandler part
			DequeueControllerManager dequeueControllerManager = DequeueControllerManager.getInstance();
			//if there are no existing dequeue controllers, we create some
			try{
				// The instantiated flag is set before the dequeuers are started, so a failed start
				// is not retried on a later call.
				if(dequeueControllerManager.instantiated==false){
					dequeueControllerManager.instantiated = true;
					dequeueControllerManager.startAllDequeuers();
				}
			}catch(Exception e){
				// Errors while starting the dequeuers are printed and do not fail WMS
				// initialization.
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Initializes the PSL "client"
     */
    private static void initializePSLListener() {
    	BaseLogHandler.debug(WMSStartUp.class,"Initialization of PSL client.");	
		// Both flags require the exact value "true". Dequeuing mode is ignored unless PSL is
		// enabled.
		boolean pslEnabled =	//check if configurationValue for this is 'true'
				(System.getProperty(PSL_ENABLED_PROPERTY)!=null && System.getProperty(PSL_ENABLED_PROPERTY).equals("true"));
		//are we using the dequeuing listener? Default is false, must set to "true" to activate
		boolean pslDequeuing =
				(System.getProperty(PSL_DEQUEUING_PROPERTY)!=null && System.getProperty(PSL_DEQUEUING_PROPERTY).equals("true"));

		if(pslEnabled){
			BaseLogHandler.debug(WMSStartUp.class,"Parsing spring context and starting listeners");
			if(pslDequeuing) {
				PSLSpringContextHolder.init("DEQUEUING_MODE");
			} else {
				PSLSpringContextHolder.init("NON_DEQUEUING_MODE");
			}
			BaseLogHandler.debug(WMSStartUp.class,"PSL client initialized");
		}
		else{
			BaseLogHandler.debug(WMSStartUp.class,"PSL client will NOT initialize");
		}
    }

    /**
     * Start the client for EDIEL if configuration value for this is 'true'
     *
     * @throws Throwable
     */
    private static void initializeEdiel() throws Throwable {

        BaseLogHandler.debug(WMSStartUp.class,"Initialization of EDIEL.");
        // Uses the same exact-"true" rule. When enabled, init errors propagate and fail the whole
        // startup.
        boolean enableBrukslaget = //check if configurationValue for this is 'true'
                (System.getProperty("wms.ediel.backgroundjob.active")!=null && System.getProperty("wms.ediel.backgroundjob.active").equals("true"));

        if(enableBrukslaget) {
            final EdielConfigInterface edial = SimpleContainer.getObject( EdielConfigInterface.class );
            edial.init();
        }
        else{
            BaseLogHandler.debug(WMSStartUp.class,"EDIEL will NOT initialize");
        }
    }

    /**
     * True only after a run of main that completed successfully.
     */
    public static boolean isInitialized()
    {
        return wmsState == WMS_STATE.INITIALIZED;
    }
}
