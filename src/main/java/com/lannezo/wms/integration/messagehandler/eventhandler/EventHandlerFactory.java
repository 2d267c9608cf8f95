package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.DBNaming;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointFileConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Gives the handler of an event. The events are configured in the message handler schema of
 * AmmArendeDB: a row of EVENT per event and endpoint (EVENT_NAME, DIRECTION "IN" or "OUT",
 * ENDPOINT_NAME and EVENT_HANDLER, the handler class) and a row of ENDPOINT per endpoint
 * (ENDPOINT_NAME, LOG_MESSAGES "N" to not log its messages, FILE_NAME for an endpoint that reads
 * and writes files). The configuration is read once; the handler class needs a constructor taking
 * the EventConfiguration, and events without handler class get a DefaultEventHandler.
 */
public class EventHandlerFactory {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(EventHandlerFactory.class);

	/**
	 * Created lazily by getInstance; one instance holds the configuration for the whole class
	 * loader.
	 */
	private static EventHandlerFactory instance = null;

	/** The configuration of each event, by event name. */
	private Map<String, EventConfiguration> eventConfigurations = null;

	/** The handler class name of each event that has one, by event name. */
	private Map<String, String> handlerClasses = null;

	protected EventHandlerFactory() {
	}

	public static synchronized EventHandlerFactory getInstance() {
		if (instance == null) {
			instance = new EventHandlerFactory();
		}
		return instance;
	}

	/**
	 * Returns a new handler for the event.
	 * @throws LogicException if the event is not configured
	 */
	public EventHandler getEventHandler(String eventName) throws ApplicationException {
		// Loaded on first use only, so later changes to EVENT or ENDPOINT are not seen by this
		// instance.
		loadConfiguration();
		EventConfiguration config = eventConfigurations.get(eventName);
		if (config == null) {
			throw new LogicException("The event " + eventName + " is not configured");
		}
		String handlerClass = handlerClasses.get(eventName);
		if (StringUtil.isBlank(handlerClass)) {
			return new DefaultEventHandler(config);
		}
		try {
			// The name is trimmed. Only a public constructor taking EventConfiguration is found,
			// and any failure becomes a ClientException.
			Constructor constructor = Class.forName(handlerClass.trim()).getConstructor(new Class[] { EventConfiguration.class });
			// A new handler is made on every call.
			return (EventHandler) constructor.newInstance(new Object[] { config });
		} catch (Exception e) {
			throw new ClientException("Could not create the handler " + handlerClass + " of event " + eventName, "", "", "", e);
		}
	}

	/**
	 * The configurations of all events.
	 */
	public Collection<EventConfiguration> getEventConfigurations() throws ApplicationException {
		loadConfiguration();
		// A copy in event-name order, so changes by callers do not reach the stored map.
		return new ArrayList<EventConfiguration>(eventConfigurations.values());
	}

	private synchronized void loadConfiguration() throws ApplicationException {
		// After a failed load the maps stay null, so the next call reads the database again.
		if (eventConfigurations != null) {
			return;
		}
		Map<String, EventConfiguration> events = new LinkedHashMap<String, EventConfiguration>();
		Map<String, String> handlers = new HashMap<String, String>();
		Map<String, EndpointConfiguration> endpoints = new HashMap<String, EndpointConfiguration>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection(DBNaming.DB_AMM_NAME);
			// With the outer join, an endpoint without an ENDPOINT row is still used: it logs its
			// messages and is not a file endpoint. Ordering by endpoint name sets the order
			// sendMessage sends in.
			pstmt = conn.prepareStatement("select e.EVENT_NAME, e.DIRECTION, e.EVENT_HANDLER, e.ENDPOINT_NAME, p.LOG_MESSAGES, p.FILE_NAME "
					+ "from EVENT e left outer join ENDPOINT p on p.ENDPOINT_NAME = e.ENDPOINT_NAME order by e.EVENT_NAME, e.ENDPOINT_NAME");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String eventName = rs.getString(1);
				EventConfiguration event = events.get(eventName);
				if (event == null) {
					event = new EventConfiguration();
					event.setEventName(eventName);
					// Taken from the event's first row and stored trimmed and upper-cased, so "
					// in" becomes "IN". The directions on later rows are ignored.
					event.setDirection(rs.getString(2) != null ? rs.getString(2).trim().toUpperCase() : null);
					events.put(eventName, event);
				}
				if (!StringUtil.isBlank(rs.getString(3))) {
					// If rows of one event name different classes, the last non-blank one wins.
					handlers.put(eventName, rs.getString(3));
				}
				String endpointName = rs.getString(4);
				if (!StringUtil.isBlank(endpointName)) {
					EndpointConfiguration endpoint = endpoints.get(endpointName);
					// Built from the first row naming it and shared by every event that uses that
					// endpoint.
					if (endpoint == null) {
						String fileName = rs.getString(6);
						if (!StringUtil.isBlank(fileName)) {
							EndpointFileConfiguration fileEndpoint = new EndpointFileConfiguration();
							fileEndpoint.setFileName(fileName);
							endpoint = fileEndpoint;
						} else {
							endpoint = new EndpointConfiguration();
						}
						endpoint.setEndpointName(endpointName);
						// Only "N", in any case, turns logging off; null or any other value logs.
						endpoint.doLog(!"N".equalsIgnoreCase(rs.getString(5)));
						endpoints.put(endpointName, endpoint);
					}
					event.addEndpoint(endpoint);
				}
			}
			log.debug("Read the configuration of " + events.size() + " events");
			// Set only after all rows are read, so a failed read never leaves part of the
			// configuration in place.
			eventConfigurations = events;
			handlerClasses = handlers;
		} catch (Exception e) {
			throw new DAOException("Kunde inte l\u00e4sa konfigurationen av h\u00e4ndelserna", e.getMessage(),
					getClass().getName() + ".loadConfiguration()", "AmmArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
			}
			ConnectionFactory.closeConnection(conn);
		}
	}
}
