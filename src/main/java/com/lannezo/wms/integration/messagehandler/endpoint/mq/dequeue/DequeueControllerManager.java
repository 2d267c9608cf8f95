package com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Runs one dequeuer thread per endpoint that has incoming events. A dequeuer reads the messages
 * of its endpoint (a JMS queue, see EndpointHandler.QueueEndpoint) one at a time; the endpoint
 * logs each message as coming in, the handler of the message's event (the event named by the
 * message, or the endpoint's only incoming event) processes it, and the log is then closed, or
 * marked with the error when the processing failed.
 */
public class DequeueControllerManager {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(DequeueControllerManager.class);

	/** How long a dequeuer waits before reading again after an error, in milliseconds. */
	private static final long PAUSE_AFTER_ERROR = 30000;

	/** How long stopAllDequeuers waits for each dequeuer to end, in milliseconds. */
	private static final long STOP_WAIT = 15000;

	private static DequeueControllerManager instance = null;

	/**
	 * Set by the starters (WMSStartUp, DequeueControllerListener) when they have started the
	 * dequeuers, so that they are started once.
	 */
	public boolean instantiated = false;

	private final List<Dequeuer> dequeuers = new ArrayList<Dequeuer>();

	protected DequeueControllerManager() {
	}

	/**
	 * Synchronized so two first callers cannot each create an instance.
	 */
	public static synchronized DequeueControllerManager getInstance() {
		if (instance == null) {
			instance = new DequeueControllerManager();
		}
		return instance;
	}

	/**
	 * Starts a dequeuer for every endpoint of the incoming events; dequeuers already running go
	 * on.
	 */
	public synchronized void startAllDequeuers() throws ApplicationException {
		Map<String, List<EventConfiguration>> eventsByEndpoint = new LinkedHashMap<String, List<EventConfiguration>>();
		Map<String, EndpointConfiguration> endpoints = new LinkedHashMap<String, EndpointConfiguration>();
		Collection<EventConfiguration> events = EventHandlerFactory.getInstance().getEventConfigurations();
		for (Iterator<EventConfiguration> it = events.iterator(); it.hasNext();) {
			EventConfiguration event = it.next();
			// Only events with direction "IN", in any case, that list endpoints get a dequeuer.
			if (!"IN".equalsIgnoreCase(event.getDirection()) || event.getEndpoints() == null) {
				continue;
			}
			for (Iterator ep = event.getEndpoints().iterator(); ep.hasNext();) {
				EndpointConfiguration endpoint = (EndpointConfiguration) ep.next();
				// Endpoints are grouped by name. When several events share a name, the first
				// configuration seen is the one opened and the others only add their events.
				// LinkedHashMap keeps configuration order for starting.
				List<EventConfiguration> endpointEvents = eventsByEndpoint.get(endpoint.getEndpointName());
				if (endpointEvents == null) {
					endpointEvents = new ArrayList<EventConfiguration>();
					eventsByEndpoint.put(endpoint.getEndpointName(), endpointEvents);
					endpoints.put(endpoint.getEndpointName(), endpoint);
				}
				endpointEvents.add(event);
			}
		}
		for (Iterator<String> it = endpoints.keySet().iterator(); it.hasNext();) {
			String endpointName = it.next();
			// A live dequeuer for this name is left alone, so calling again starts only the
			// missing ones.
			if (isRunning(endpointName)) {
				continue;
			}
			EndpointHandler endpoint = EndpointHandler.getEndpoint(endpoints.get(endpointName));
			if (!(endpoint instanceof DequeueHandler)) {
				log.info("Endpoint " + endpointName + " can not be read, no dequeuer started");
				continue;
			}
			Dequeuer dequeuer = new Dequeuer(endpointName, endpoint, eventsByEndpoint.get(endpointName));
			dequeuers.add(dequeuer);
			dequeuer.start();
			log.info("Started dequeuer of endpoint " + endpointName);
		}
	}

	/**
	 * Stops all dequeuers; a message being processed is finished first.
	 */
	public synchronized void stopAllDequeuers() {
		// All dequeuers are told to stop before any is joined, so they wind down together. Each
		// wait is still capped at STOP_WAIT.
		for (Iterator<Dequeuer> it = dequeuers.iterator(); it.hasNext();) {
			it.next().stopDequeuing();
		}
		for (Iterator<Dequeuer> it = dequeuers.iterator(); it.hasNext();) {
			Dequeuer dequeuer = it.next();
			try {
				dequeuer.join(STOP_WAIT);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			log.info("Stopped dequeuer of endpoint " + dequeuer.endpointName);
		}
		dequeuers.clear();
		// Cleared so a starter may start the dequeuers again.
		instantiated = false;
	}

	private boolean isRunning(String endpointName) {
		for (Iterator<Dequeuer> it = dequeuers.iterator(); it.hasNext();) {
			Dequeuer dequeuer = it.next();
			if (dequeuer.endpointName.equals(endpointName) && dequeuer.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the messages of one endpoint until stopped.
	 */
	private static class Dequeuer extends Thread {

		private final String endpointName;
		private final EndpointHandler endpoint;
		private final List<EventConfiguration> events;
		private volatile boolean running = true;

		Dequeuer(String endpointName, EndpointHandler endpoint, List<EventConfiguration> events) {
			super("Dequeuer-" + endpointName);
			// A daemon dequeuer does not keep the JVM from exiting.
			setDaemon(true);
			this.endpointName = endpointName;
			this.endpoint = endpoint;
			this.events = events;
		}

		void stopDequeuing() {
			running = false;
		}

		public void run() {
			try {
				// running is checked only between messages. A stopped dequeuer finishes the
				// current message and may wait out one receive timeout first.
				while (running) {
					Message message = null;
					try {
						message = ((DequeueHandler) endpoint).receiveMessage();
					} catch (Exception e) {
						log.error("Could not read from endpoint " + endpointName, e);
						pause();
						continue;
					}
					if (message != null) {
						handle(message);
					}
				}
			} finally {
				// Releases the receive connection however the loop ends.
				endpoint.close();
			}
		}

		private void handle(Message message) {
			try {
				String eventName = message.getEventName();
				// A message without an event name is accepted only on an endpoint with exactly one
				// incoming event. Otherwise the error is logged and the message is not processed.
				if (StringUtil.isBlank(eventName)) {
					if (events.size() != 1) {
						throw new IllegalStateException("The message " + message.getMessageId() + " of endpoint " + endpointName
								+ " names no event and the endpoint has " + events.size() + " incoming events");
					}
					eventName = events.get(0).getEventName();
					message.setEventName(eventName);
				}
				EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(eventName);
				eventHandler.processMessage(message);
				EndpointHandler.getLogger().updateLogEndDate(events.get(0).getEndpoint(), message);
			} catch (Exception e) {
				// Failures are logged, not rethrown, so the loop goes on with the next message.
				try {
					EndpointHandler.getLogger().logException(null, message, e);
				} catch (Exception logError) {
					log.error("Could not log the error of message " + message.getMessageId(), logError);
				}
			}
		}

		private void pause() {
			long until = System.currentTimeMillis() + PAUSE_AFTER_ERROR;
			// Sleeps in 1 s steps so a stop is seen within about a second rather than after the
			// full 30 s. An interrupt ends the pause early.
			while (running && System.currentTimeMillis() < until) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
