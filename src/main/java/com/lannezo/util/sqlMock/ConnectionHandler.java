/*
 * Acts as the invocation handler for a JDBC Connection, recording where each connection was opened
 * and keeping every open one in a static registry keyed by the connection's hash code. Calls pass
 * through to the real connection; a close call first removes the registry entry and logs an error
 * if it was already gone. Static methods let other code list open ids, read their opening stack
 * and time, and force a connection closed.
 */
package com.lannezo.util.sqlMock;

import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConnectionHandler implements InvocationHandler
{

  
  private static XDINLogger log = XDINCommonLogHandler.getLogger(ConnectionHandler.class);
  
  private Connection mConnection = null;
  String mStack = null;
  private long mOpenTS = 0;
  /**
   * Keys are String.valueOf(conn.hashCode()), the same ids that listIds returns and closeById
   * accepts.
   */
  private static Map<String, ConnectionHandler> AllConnections = Collections.synchronizedMap(new HashMap<String, ConnectionHandler>());
  
  public ConnectionHandler(final Connection conn)
  {
    mConnection = conn;
    mStack = printStack(6);
    mOpenTS = System.currentTimeMillis();
    AllConnections.put(String.valueOf(conn.hashCode()), this);
    log.debug("Opening connection: " + mStack);
  }
  
  public Object invoke(Object o, Method method, Object[] objects) throws Throwable 
  {
    if ("close".equals(method.getName()))
    {
       log.debug("Closing connection: " + mStack);
       // Removing before forwarding means a second close, or a close after closeById, finds no
       // entry and is logged as an error.
       ConnectionHandler was = AllConnections.remove(String.valueOf(mConnection.hashCode()));
       if (was == null)
       {
         log.error("Closing closed connection: " + mStack + "\nCurrent stack:\n " + printStack(10));
       }
    }
    
    //invoke original method
    try
    {
      return method.invoke(mConnection,objects);
    }
    catch (InvocationTargetException e)
    {
      // Rethrows the real connection's exception, such as an SQLException, instead of the
      // reflective wrapper.
      throw e.getCause();
    }
  }
  
  
  
  public static String printStack4Id(String id)
  {
    if (id == null)
    {
      return null;
    }
    // An id no longer in the registry makes get return null and this line throw a
    // NullPointerException.
    return AllConnections.get(id).mStack;
  }
  
  public static long getStartTS4Id(String id)
  {
    if (id == null)
    {
      return 0;
    }
    return AllConnections.get(id).mOpenTS;
  }
  
  public static Set<String> listIds()
  {
    // Returns the map's live key view, so ids vanish from it as connections close.
    return AllConnections.keySet();
  }
  
  public static synchronized void closeById(String id)
  {
    if (id != null)
    {
      // Removing first means the close call below, if it goes through this handler, finds no entry
      // and logs an error.
      ConnectionHandler value = AllConnections.remove(id);
      if (value != null)
      {
        log.warn("Forcing closing connection, create here: " + value.mStack);
        try
        {
          value.mConnection.close();
        }
        catch (SQLException e)
        {
          log.warn("SQL exc while forcing closing: " + e);
        }
      }
    }
  }
  
  private String printStack(final int level)
  {
    int startPos = 3;
    StringBuffer buf = new StringBuffer();

    StackTraceElement[] steArray = Thread.currentThread().getStackTrace();

    int idx = 0;
    for (StackTraceElement ste : steArray)
    {
      // Skips JDK, container and handler frames so the recorded stack starts at application code.
      if (ste.getClassName().startsWith("sun") || ste.getClassName().startsWith("java") || ste.getClassName().startsWith("com.evermind")
          || ste.getClassName().contains("ConnectionHandler") || ste.getClassName().contains("returnMockedConnection"))
      {
        // skip dumping those parts
        continue;
      }
      buf.append(ste);
      buf.append("\n");
      // Stops after level + 1 kept frames, for example 7 frames for level 6.
      if (++idx > level) break;
    }
    return buf.toString();

  }
  
}
