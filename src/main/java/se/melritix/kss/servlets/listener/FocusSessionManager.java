package se.melritix.kss.servlets.listener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Description: This is a singleton that will be used to keep track of all the active sessions used by the application.
 * Sessions are registered through FocusSessionManagerListener.  By calling the getManager() method
 * you will get a referance to the active session manager.
 *
 * Once you have a manager instance you can call removeSession(String sessionID)
 *
 */
public class FocusSessionManager {

	private Map activeSessionMap;
	private int terminatedSessions;
	private static FocusSessionManager manager;

	private boolean verbose = false;

	private FocusSessionManager(){
		// Synchronized map with room for 200 sessions before it grows; iteration over its views
		// still needs an explicit lock on the map.
		activeSessionMap = Collections.synchronizedMap(new HashMap(200));
		terminatedSessions = 0;
	}
	/***************************************************************************************
	 * Returns the singleton instance of SessionManager
	 */
	public synchronized static FocusSessionManager getManager(){
		if(manager == null){
			try{
				manager = new FocusSessionManager();
			}catch(Exception e){
				manager = null;
			}
		}
		return manager;
	}
	/***************************************************************************************
	 * Gets a collection of active HttpSessions
	 */
	public Collection getSessions(){
		// A live view of the map, not a copy; iterating it while sessions come and go needs a lock
		// on the map.
		return activeSessionMap.values();
	}
	/***************************************************************************************
	 *  Adds a session to the manager, this is called from the session listener and is
	 * required for this manager to work properly
	 */
	public void addSession(HttpSession session){
		activeSessionMap.put(session.getId(), session);
		if(verbose == true){
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.listener.FocusSessionManager",true,
					"[SES] "+KSSUtil.getDateTimeAsString()+" FocusSessionManager: Session Added");
			printSessionInformation(session);
		}
	}

	private void printSessionInformation(HttpSession session)
	{
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSessionManager",true,
				"\n\nSession Information: ");
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSessionManager",true,
				"Id: " + session.getId());
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSessionManager",true,
				"Created: " + new Date(session.getCreationTime()));
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSessionManager",true,
				"Last accessed: " + new Date(session.getLastAccessedTime()));

		// Only walks the attributes; the values are computed but never logged.
		Enumeration	attributeNames=session.getAttributeNames();
		while(attributeNames.hasMoreElements())
		{
			String name=(String) attributeNames.nextElement();
			Object attrObj = session.getAttribute(name);
			// Throws NullPointerException if an attribute name maps to null.
			String classname = attrObj.getClass().getName();
			String value="";
			if (attrObj instanceof String)
				value = (String)attrObj;
			else value=classname;
		}

	}
	/***************************************************************************************
	 * Invalidates a session held by the session Manager
	 */
	public void removeSession(String sessionID){
		// Invalidating makes the container fire sessionDestroyed, which removes the entry from the
		// map through the listener.
		if(activeSessionMap.get(sessionID) != null){
			HttpSession sessionToRemove = (HttpSession)activeSessionMap.get(sessionID);
			sessionToRemove.invalidate();
		}
	}
	/***************************************************************************************
	 * Removes a session from the session Manager
	 */
	public void removeSessionIdFromMap(String sessionID){
		// Locks the map so the check and remove are atomic and terminatedSessions counts each
		// session once.
		synchronized (activeSessionMap) {
			if(activeSessionMap.get(sessionID) != null){
				activeSessionMap.remove(sessionID);
				synchronized(this){
					terminatedSessions++;
				}
			}
		}
	}
	/***************************************************************************************
	* Gets the number of active sessions
	*/
	public int getActiveSessionCount(){
		return activeSessionMap.size();
	}
	/***************************************************************************************
	* Gets the number of sessions terminated since the sessionManager started
	*/
	public int getTerminatedSessionsCount(){
		return terminatedSessions;
	}

	public void isVerbose(boolean verbose){
		this.verbose = verbose;
	}
	/***************************************************************************************
	 * This method goes through all the session and invalidates all those that
	 * was last used befor the date given in olderThan parameter
	 */
	public void logOutSessions(java.util.Date olderThan)
	{
		// Not used below.
		int size=this.getActiveSessionCount();
		Set keys = activeSessionMap.keySet();
		ArrayList sessionsToInvalidate=new ArrayList(10);
		// The keys are collected under the map lock, but invalidate runs outside it, because
		// invalidating triggers removeSessionIdFromMap, which removes entries from this map.
		synchronized (activeSessionMap)
		{
			Iterator iterator = keys.iterator();
			while (iterator.hasNext())
			{
				String key = (String)iterator.next();
				HttpSession aSession = (HttpSession)activeSessionMap.get(key);
				// Strictly earlier only; a session last used exactly at olderThan is kept.
				if(aSession.getLastAccessedTime()<olderThan.getTime())
					sessionsToInvalidate.add(aSession);
			}
		}
		if (!sessionsToInvalidate.isEmpty())
		{
			int numberOfInvalidated=sessionsToInvalidate.size();

			for (int i=0;i<sessionsToInvalidate.size();i++)
			{
				HttpSession httpSession = (HttpSession)sessionsToInvalidate.get(i);
				httpSession.invalidate();
			}
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.listener.FocusSessionManager",true,
					"[SES] "+KSSUtil.getDateTimeAsString()+" Logged out "+numberOfInvalidated+" sessions.");
		}
	}

	/***************************************************************************************
	 * Returns the size in KB of the session, along with the number of
	 * non Serializable objects not counted in the number.
	 */
	public String getSessionSize(HttpSession session)
	{

		// Returns for example "12 KB, NS: 1"; the byte count is divided by 1024 with integer
		// rounding down, so 1500 bytes shows as "1 KB".
		String sessionSize = "";
		int nonSerCount = 0;
		try
		{
			ByteArrayOutputStream tmp = null;
			ObjectOutputStream out = new ObjectOutputStream(tmp = new ByteArrayOutputStream());
			Enumeration	attributeNames=session.getAttributeNames();
			Object o = null;
			while(attributeNames.hasMoreElements())
			{
				String attrName=(String) attributeNames.nextElement();
				o = session.getAttribute(attrName);
				if(o != null)
				{
					// Attributes that are not Serializable are skipped without being counted; NS
					// counts only serializable ones whose writing failed.
					if(o instanceof java.io.Serializable)
					{
						try
						{
							out.writeObject(o);
						}
						catch(IOException e) {nonSerCount++;}
					}
				}
			}
			sessionSize = String.valueOf(tmp.toByteArray().length/1024)+" KB";
			sessionSize += ", NS: "+ nonSerCount + "";
		}
		catch(IOException e) {sessionSize = "N/A ("+nonSerCount+")";}
		return sessionSize;
	}
}
