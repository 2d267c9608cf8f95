/*
 * Holds release and environment details for the login page in one lazily created shared instance
 * that refreshes itself at most every five minutes. A refresh first reads the newest FOCUS_INFO
 * row through the ArendeDB connection, then the manifest of the jar that holds this class, so a
 * readable manifest overrides the database's version and delivery date. The getLoginText methods
 * fill ${...} placeholders in a caller's template with the current values.
 */
package se.melritix.kss.util;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.jar.Manifest;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.external.succel.SuccelControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

public class FocusInfo {
  public static final String MANIFEST_FILE_NAME = "/META-INF/MANIFEST.MF";

  public static final String ATTRIBUTE_VERSION = "Version";
  public static final String ATTRIBUTE_BUILT_DATE = "Built-Date";

  /**
   * These defaults stay until a refresh succeeds. A NULL column or an absent manifest attribute
   * replaces them with null.
   */
  private String focusVersion = "Okänd";
  private String nextVersion = "Okänd";
  private String environmentName = "Okänd";
  private String loginWarning = "";

  private String deliveryDate = "Okänt";
  private String nextDeliveryDate = "Okänt";

  private static FocusInfo instance = null;

  private static long lastReload = 0L;

  protected XDINLogger log = XDINCommonLogHandler.getLogger(getClass());


  private FocusInfo() {
    reload();
  }

  /**
   * The first check creates the instance under the class lock. The second check reloads once more
   * than 300000 ms have passed since lastReload, and it rechecks under the lock so that concurrent
   * callers reload only once.
   */
  public static FocusInfo getInstance() {
    if (instance == null) {
      synchronized (FocusInfo.class) {
        if (instance == null) {
          instance = new FocusInfo();
        }
      }
    }
    if (System.currentTimeMillis() - lastReload > 1000 * 60 * 5) {
      synchronized (FocusInfo.class) {
        if (System.currentTimeMillis() - lastReload > 1000 * 60 * 5) {
          instance.reload();
        }
      }
    }
    return instance;
  }

  private void reload() {
    reload_db();
    reload_manifest();
  }

  /**
   * The class resource URL looks like jar:file:/app.jar!/se/.../FocusInfo.class. Cutting it after
   * the last ! and appending the manifest path gives jar:file:/app.jar!/META-INF/MANIFEST.MF.
   * Outside a jar there is no !, so the prefix is empty and the URL fails, which is only logged.
   */
  private void reload_manifest() {
    try {
      //get the manifest file
      String className = this.getClass().getSimpleName() + ".class";
      String classPath = this.getClass().getResource(className).toString();
      String manifestPath = classPath.substring(0, classPath.lastIndexOf("!") + 1) + MANIFEST_FILE_NAME;
      Manifest manifest = new Manifest(new URL(manifestPath).openStream());
      focusVersion = manifest.getMainAttributes().getValue(ATTRIBUTE_VERSION);
      deliveryDate = manifest.getMainAttributes().getValue(ATTRIBUTE_BUILT_DATE);
    } catch (Exception e) {
      BaseLogHandler.log(getClass().getName(), "reload_manifest", "failed reloading FocusInfo from manifest file", e);
    }
  }

  private void reload_db() {
    if (SuccelControllerFactory.focusRunsSuccelStandalone()) {
      environmentName = "Felanmälan";
      return;
    }
    // The timestamp is set before the query, so a failed database read also waits five minutes
    // before the next try.
    lastReload = System.currentTimeMillis();
    Connection conn = null;
    Statement stat = null;
    ResultSet rs = null;
    try {
      ConnectionFactory factory = ConnectionFactory.getFactory();
      conn = factory.getConnection("ArendeDB");
      // Sorting by focus_info_id descending and reading only the first row takes the newest
      // record.
      StringBuffer sql = new StringBuffer("select * from arendeadm.FOCUS_INFO order by focus_info_id desc");
      stat = conn.createStatement();
      rs = stat.executeQuery(sql.toString());
      if (rs.next()) {
        focusVersion = rs.getString("focus_version");
        environmentName = rs.getString("environment_name");
        deliveryDate = rs.getString("delivery_date");
        nextDeliveryDate = rs.getString("next_delivery_date");
        nextVersion = rs.getString("next_version");
        loginWarning = rs.getString("login_warning");
        if (loginWarning == null) {
          loginWarning = "";
        }
      }
      else {
        BaseLogHandler.info(getClass().getName(), "reload", "Varning hittar inga poster i FOCUS_INFO");
      }
    } catch (Exception e) {
      BaseLogHandler.log(getClass().getName(), "reload", "Error reloading FocusInfo", e);
    } finally {
      // Each close has its own try, so a null or failing resource does not keep the others open.
      try {
        rs.close();
      } catch (Exception e) {
      }
      try {
        stat.close();
      } catch (Exception e) {
      }
      try {
        conn.close();
      } catch (Exception e) {
      }
    }
  }

  public String getFocusVersion() {
    return focusVersion;
  }

  public String getLoginText1(String template, String machineName) {
    return replaceAll(template, new String[]{"${environment_name}", "${focus_version}", "${delivery_date}", "${next_delivery_date}",
        "${next_version}", "${machine_name}"},
        new String[]{environmentName, focusVersion, deliveryDate, nextDeliveryDate, nextVersion, machineName});
  }

  public String getLoginText2(String template) {
    return replaceAll(template, new String[]{"${environment_name}", "${focus_version}", "${delivery_date}", "${next_delivery_date}", "${next_version}"},
        new String[]{environmentName, focusVersion, deliveryDate, nextDeliveryDate, nextVersion});
  }

  public String getLoginText3(String template) {
    return replaceAll(template, new String[]{"${environment_name}", "${focus_version}", "${delivery_date}", "${next_delivery_date}", "${next_version}"},
        new String[]{environmentName, focusVersion, deliveryDate, nextDeliveryDate, nextVersion});
  }

  /**
   * Replaces each s1Arr[i] with s2Arr[i] in order, so s2Arr must be at least as long as s1Arr. A
   * null value leaves its placeholder in place, because StringUtils.replace returns the text
   * unchanged when the replacement is null.
   */
  public String replaceAll(String template, String[] s1Arr, String[] s2Arr) {
    for (int i = 0; i < s1Arr.length; i++) {
      template = StringUtils.replace(template, s1Arr[i], s2Arr[i]);
    }
    return template;
  }

  public String getEnvironmentName() {
    return environmentName;
  }

  public String getLoginWarning() {
    return loginWarning;
  }

  /**
   * Falls back to okänt when the database or the manifest produced null.
   */
  public String getDeliveryDate() {
    if (deliveryDate != null) {
      return deliveryDate;
    }
    else {
      return "okänt";
    }
  }

  public String getNextDeliveryDate() {
    if (nextDeliveryDate != null) {
      return nextDeliveryDate;
    }
    else {
      return "okänt";
    }
  }

}
