package com.norlelor.wms.psl.jmsclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.wms.ext.psl.JMSEventSetup;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.PSLJMSClientService;
import com.norlelor.wms.ext.psl.service.responsehandling.general.GetErrandTypesResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.ResponseHandlerController;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ErrandTypesJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import java.util.Arrays;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

/**
 * Sends a PSL request over an in-memory ActiveMQ broker with the client the application looks up
 * by name, and has it answered by the errand types response handler.
 */
public class PSLJMSClientTest {

    private ActiveMQConnectionFactory connectionFactory;
    private Connection listenerConnection;

    @Before
    public void startBroker() throws Exception {
        // The vm transport starts an embedded broker inside this JVM on first connect. Without
        // persistence or JMX, nothing survives the run and no management port is opened.
        connectionFactory = new ActiveMQConnectionFactory("vm://psltest?broker.persistent=false&broker.useJmx=false");
        // ActiveMQ deserializes object message bodies only from trusted packages. The PSL events
        // are under com.norlelor and carry java.util and java.lang values.
        connectionFactory.setTrustedPackages(Arrays.asList("com.norlelor", "java.util", "java.lang"));
        ActiveMQQueue requestQueue = new ActiveMQQueue("PSL.REQUEST");

        final GetErrandTypesResponseHandler handler = new GetErrandTypesResponseHandler();
        PSLJMSMessageListener listener = new PSLJMSMessageListener();
        listener.setConnectionFactory(connectionFactory);
        // Every request is cast to ErrandTypesJMSEvent, so this setup can only answer errand type
        // requests. Any other event type fails with a ClassCastException in the listener.
        listener.setResponseHandlerController(new ResponseHandlerController() {
            public ResponseEvent processMessage(JMSEvent message) throws Throwable {
                return handler.handleEvent((ErrandTypesJMSEvent) message);
            }

            public ResponseEvent processErrorMessage(ErrorResponseEvent message) throws Throwable {
                return handler.handleError(message);
            }
        });
        // The listener gets its own connection, kept in a field so that stopBroker can close it.
        listenerConnection = connectionFactory.createConnection();
        Session session = listenerConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer(requestQueue);
        consumer.setMessageListener(listener);
        // The consumer receives nothing until its connection is started, so this must come before
        // any request is sent.
        listenerConnection.start();

        PSLJMSClient client = new PSLJMSClient();
        client.setConnectionFactory(connectionFactory);
        client.setRequestDestination(requestQueue);
        client.setResponseTimeout(10000L);
        StaticApplicationContext context = new StaticApplicationContext();
        // The bean name must be the one PSLJMSClientService looks the client up by, because the
        // test fetches it through that service and not from this field.
        context.getBeanFactory().registerSingleton(JMSEventSetup.ERRAND.getClientName(), client);
        // The context is refreshed before it is handed to the holder, so lookups see a ready
        // context.
        context.refresh();
        PSLSpringContextHolder.setContext(context);
    }

    @After
    public void stopBroker() throws Exception {
        // The static holder is cleared so that later tests do not pick up this context.
        PSLSpringContextHolder.setContext(null);
        listenerConnection.close();
    }

    @Test
    public void requestIsAnsweredByTheErrandTypesHandler() throws Exception {
        PSLJMSClient client = new PSLJMSClientService().getJMSClient(JMSEventSetup.ERRAND.getClientName());
        ErrandTypesJMSEvent request = new ErrandTypesJMSEvent();
        request.setEventType(new EventType("GET_ERRAND_TYPES"));
        request.setRequestingUser("tester");

        Object answer = client.sendRequest(request);

        assertTrue(answer instanceof ErrandTypesJMSEvent);
        ErrandTypesJMSEvent response = (ErrandTypesJMSEvent) answer;
        // The handler answers with the request's event type plus "_RESPONSE".
        assertEquals("GET_ERRAND_TYPES_RESPONSE", response.getEventType().getEventType());
        assertNotNull(response.getPayLoad().getErrandTypes());
    }
}
