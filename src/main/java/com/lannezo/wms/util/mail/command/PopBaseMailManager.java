package com.lannezo.wms.util.mail.command;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * <p>This class contains base functionality for reading POP email messages. This
 * class can
 * <pre>
 *   - connect
 *   - disconnect
 * </pre>
 * to a POP email folder.
 * </p>
 */
public class PopBaseMailManager {

  // ---------------------------------------------------------------------------
  //
  // Logging
  //
  // ---------------------------------------------------------------------------

  private static final BaseLogHandler logger = BaseLogHandler.getInstance(PopBaseMailManager.class);

  // ---------------------------------------------------------------------------
  //
  // POP3 definition
  //
  // ---------------------------------------------------------------------------

  public static final String PROTOCOL_POP3 = "pop3";

  // ---------------------------------------------------------------------------
  //
  // POP3 connection variables
  //
  // ---------------------------------------------------------------------------

  private Store store = null;

  // ---------------------------------------------------------------------------
  //
  // Methods
  //
  // ---------------------------------------------------------------------------

  /**
   * Connects to the POP3 store (session).
   * <p>
   * This method will do nothing if the connection is already opened.
   * </p>
   *
   * @param host POP server host.
   * @param port POP server port.
   * @param user POP server login.
   * @param pass POP server password.
   * @return Connection result.
   */
  public boolean connect(final String host, final int port, final String user,
      final String pass) {

    // If already connected it returns false, not true.
    if (!isConnected()) {

      try {

        // Uses the JVM-wide system properties and the shared default mail session.
        Properties properties = System.getProperties();
        Session session = Session.getDefaultInstance(properties, null);

        // connec to the store (remotely)
        store = session.getStore(PROTOCOL_POP3);
        store.connect(host, port, user, pass);

        // Connect failures are logged and reported as false, never thrown.
        return isConnected();
      }
      catch (NoSuchProviderException ex) {
        logger.error("NoSuchProviderException", ex);
        return false;
      }
      catch (MessagingException ex) {
        logger.error("MessagingException", ex);
        return false;
      }
      catch (IllegalStateException ex) {
        logger.error("IllegalStateException", ex);
        return false;
      }
    }

    return false;
  }

  /**
   * Checks if the there is an open connection to the POP server.
   *
   * @return true if there is an open connection to the POP server, otherwise
   *         false.
   */
  public boolean isConnected() {

    return (store != null) && store.isConnected();
  }

  /**
   * Disconnects from the POP3 store (session).
   */
  public void disconnect() {

    if (store != null) {

      try {

        store.close();
      }
      catch (MessagingException ex) {
        logger.error("MessagingException", ex);
      }
      finally {

        // The store is dropped even if close fails, so isConnected is false afterwards.
        store = null;
      }
    }
  }

  /**
   * Gets a POP3 folder (as a folder).
   * <p>
   * This method can be used to get any folder or subfolder in the store
   * (session).
   * </p>
   *
   * @param path Path to folder.
   * @return The requested folder. Null if the requested folder doesn't exist.
   */
  protected Folder getFolder(String[] path)
      throws MessagingException {

    // Not connected throws, while a null path or a missing folder at any level returns null.
    if (store == null) {

      throw new MessagingException("Not connected ...");
    }
    else if (path == null) {

      return null;
    }
    else {

      // get root folder
      Folder folder = store.getDefaultFolder();

      if (folder.exists()) {

        for (int ix = 0; ix < path.length; ix++) {
          folder = folder.getFolder(path[ix]);
          if (!folder.exists()) {
            return null;
          }
        }

        // the returned folder is not opened here
        return folder;
      }
      else {
        return null;
      }
    }
  }

}
