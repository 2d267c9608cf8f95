/*
 * Routes incoming JMS events and error events to handlers chosen by event type name. The routing
 * map is built once from injected properties that name a handler class for each event type. Each
 * processing call binds a case-handling cache and configuration to the thread before dispatch and
 * tears them down in a finally block. PSLResponseEventHandler instances run for their side effects
 * and produce a null response. Any other mapped handler is used as a callback handler, and its
 * return value becomes the response.
 */
package com.norlelor.wms.ext.psl.service.responsehandling;

import com.norlelor.wms.casehandling.service.cache.CaseHandlingCache;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.servicecache.ShortLivedCacheHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.module.eventplattform.inner.service.ResponseHandlerController;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.hrodberaht.inject.spi.ThreadConfigHolder;
import org.springframework.beans.factory.annotation.Autowired;

import se.melritix.kss.logging.BaseLogHandler;

public class WMSResponseHandlerController implements ResponseHandlerController {

    private static final BaseLogHandler logger = BaseLogHandler.getInstance( WMSResponseHandlerController.class);


    /**
     * Filled lazily on the first message; it is built under a lock and only published once it
     * is complete.
     */
    private volatile Map<String, PSLHandler> eventHandlerMapping = new ConcurrentHashMap<String, PSLHandler>();

    // Maps event type names to handler class names
    @Autowired
    private Properties pslJmsMessageListenerMapping;

    /**
     * The method is synchronized and re-checks emptiness, so threads queued behind the first
     * builder return without rebuilding. The map is filled as a local copy and assigned at the
     * end, so readers see either the old empty map or the complete one.
     */
    private synchronized void initEventHandlerMapping() {
        if (!eventHandlerMapping.isEmpty()) {
            return;
        }
        Map<String, PSLHandler> mapping = new ConcurrentHashMap<String, PSLHandler>();
        for (Object o : pslJmsMessageListenerMapping.keySet()) {
            try {
                Class handlerClass = Class.forName(pslJmsMessageListenerMapping.getProperty((String) o));
                try {
                    // Interface names are resolved through ServiceLocator, while concrete classes
                    // are created with their no-argument constructor.
                    if(handlerClass.isInterface()) {
                        mapping.put((String)o, (PSLHandler) ServiceLocator.getService(handlerClass));
                    }  else {
                        mapping.put((String)o, (PSLHandler) handlerClass.newInstance());
                    }
                } catch (Exception e) {
                    // Any failure in either branch, including a failed cast, retries with
                    // newInstance. For an interface that retry also throws, which sends the
                    // failure to the outer catch.
                    mapping.put((String)o, (PSLHandler) handlerClass.newInstance());
                }
            } catch (Throwable t){
                logger.error("Unable to instantiate response handler: '"+o+"'", t);
                // One bad entry aborts the whole setup; nothing is published, so a later
                // call retries the whole setup.
                throw new IllegalAccessError(t.getMessage());
            }
        }
        eventHandlerMapping = mapping;
    }

    private ShortLivedCacheHandler initCacheService() {
        ShortLivedCacheHandler handler = new ShortLivedCacheHandler();
        // The cache and the config are bound to the current thread, so dispatch must run on the
        // thread that called this.
        CaseHandlingCache.initThreadCache();
        ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());
        handler.beginCacheLifeCycle();
        return handler;
    }

    private void finalizeCacheService(ShortLivedCacheHandler handler) {
        // This undoes initCacheService. It runs from finally blocks, so the thread keeps no cache
        // or config after a message, even when the handler throws.
        handler.endCacheLifeCycle();
        CaseHandlingCache.destroyThreadCache();
        ThreadConfigHolder.remove();
    }

    public ResponseEvent processMessage(JMSEvent message) throws Throwable {
        ShortLivedCacheHandler shortLivedCacheHandler = initCacheService();
        try {
            // This is the unlocked fast path, and once the map is filled the lock is not taken
            // again. Empty properties leave the map empty, so every call then enters the
            // synchronized method.
            if (eventHandlerMapping.isEmpty()) {
                initEventHandlerMapping();
            }

            // An event type with no entry is ignored and produces a null response.
            PSLHandler pslHandler = eventHandlerMapping.get(message.getEventType().getEventType());
            if (pslHandler == null) {
                return null;
            } else if (!(pslHandler instanceof PSLResponseEventHandler)) {
                // A handler of neither kind fails this cast with ClassCastException.
                final PSLCallbackResponseHandler callbackResponseHandler = (PSLCallbackResponseHandler) pslHandler;
                return callbackResponseHandler.handleEvent(message);
            } else {
                try {
                    ((PSLResponseEventHandler) pslHandler).handleEvent(message);
                    return null;
                } catch (Throwable e) {
                    // Failures from a response-event handler are logged and rethrown here.
                    // processErrorMessage below logs and swallows them instead.
                    logger.error(e);
                    throw e;
                }
            }
        } finally {
            finalizeCacheService(shortLivedCacheHandler);
        }
    }

    public ResponseEvent processErrorMessage(ErrorResponseEvent message) throws Throwable {
        ShortLivedCacheHandler shortLivedCacheHandler = initCacheService();
        try {
            if (eventHandlerMapping.isEmpty()) {
                initEventHandlerMapping();
            }
            PSLHandler pslHandler = eventHandlerMapping.get(message.getEventType().getEventType());
            if (pslHandler == null) {
                return null;
            } else if (!(pslHandler instanceof PSLResponseEventHandler)) {
                final PSLCallbackResponseHandler callbackResponseHandler = (PSLCallbackResponseHandler) pslHandler;
                // For callback handlers, exceptions from handleError propagate to the caller
                // unlogged.
                return callbackResponseHandler.handleError(message);
            } else {
                try {
                    ((PSLResponseEventHandler) pslHandler).handleError(message);
                    return null;
                } catch (Throwable e) {
                    logger.error(e);
                    // Errors raised while handling an error event are logged and dropped, so the
                    // caller gets null as it would after success.
                    return null;
                }
            }
        } finally {
            finalizeCacheService(shortLivedCacheHandler);
        }
    }


}
