/*
 * Keeps the FocusSessionManager session map in step with the container. Each new session is added
 * to the map. When a session is destroyed, its user is first logged out of the single sign-on
 * service, and then the session id is removed from the map.
 */
package se.melritix.kss.servlets.listener;

import com.lannezo.container.SimpleContainer;
import com.lannezo.security.jaas.jee5.sso.SingleSignOnServiceI;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class FocusSessionManagerListener implements HttpSessionListener {

	static XDINLogger log = XDINCommonLogHandler.getLogger(FocusSessionManagerListener.class);

	/**********************************************************************************
	 * Add session to the SessionManager
	 */
	public void sessionCreated(HttpSessionEvent event){
		FocusSessionManager manager = FocusSessionManager.getManager();
		manager.addSession(event.getSession());
		log.debug("session created: " + event.getSession().getId());
	}


	/**********************************************************************************
	 * Removes session from the SessionManager
	 */
	public void sessionDestroyed(HttpSessionEvent event){
		SingleSignOnServiceI sso = SimpleContainer.getSingleton(SingleSignOnServiceI.class);
		// The username is read from the session attribute before the id is removed from the map,
		// while the session's attributes are still readable.
		String username = (String) event.getSession().getAttribute("singlesignon.login.username");
		sso.logout(username);
		log.debug("session destroy: " + event.getSession().getId() + "; user: " + username);
		FocusSessionManager manager = FocusSessionManager.getManager();
		// The manager raises its terminated count only if this id is still in the map, so a
		// repeated removal is not counted twice.
		manager.removeSessionIdFromMap(event.getSession().getId());
	}

}
