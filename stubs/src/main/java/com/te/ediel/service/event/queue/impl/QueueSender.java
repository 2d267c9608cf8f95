/*
 * Stand-in for the EDIEL library's com.te.ediel.service.event.queue.impl.QueueSender, not the
 * vendor's code. It puts each event, as a JMS ObjectMessage, on the EDIEL queue. The application
 * takes it from its Spring context as the bean "sender"; that bean definition sets the
 * connectionFactory and queue properties (for example from the host's JNDI).
 */
package com.te.ediel.service.event.queue.impl;

import com.te.ediel.model.event.Event;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;

public class QueueSender {

    private ConnectionFactory connectionFactory;
    private Queue queue;

    public QueueSender() {
    }

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void setQueue(Queue queue) {
        this.queue = queue;
    }

    /**
     * Sends the event to the queue.
     *
     * @throws IllegalStateException when the queue is not set up or the message cannot be sent
     */
    public void sendMessage(Event event) {
        if (connectionFactory == null || queue == null) {
            throw new IllegalStateException("QueueSender needs a connectionFactory and a queue");
        }
        Connection connection = null;
        try {
            connection = connectionFactory.createConnection();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(queue);
            producer.send(session.createObjectMessage(event));
        } catch (JMSException e) {
            throw new IllegalStateException("Could not send " + event + ": " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (JMSException ignore) {
                    // the message is sent or the error above is already thrown
                }
            }
        }
    }
}
