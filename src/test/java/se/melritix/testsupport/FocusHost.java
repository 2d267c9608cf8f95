package se.melritix.testsupport;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host that every *IT test drives: started once per test run with the README's start command
 * (the war built by the package phase) on a free port, stopped when the run ends. A test signs in
 * with {@link #signIn} and gets a client of its own (own cookies) for that user.
 */
public final class FocusHost {

  /**
   * Falls back to the working directory when basedir is not set.
   */
  public static final File BASEDIR = new File(System.getProperty("basedir", "."));

  private static Process host;

  private static String base;

  static {
    // the host closes a connection after 20 s without a request: the clients drop theirs sooner,
    // so that no form is posted on a connection the host has just closed
    System.setProperty("jdk.httpclient.keepalive.timeout", "10");
  }

  private FocusHost() {
  }

  /** The address of the application, http://localhost:port/FOCUS; starts the host the first time. */
  public static synchronized String base() throws Exception {
    if (host == null) {
      int port;
      // Port 0 lets the system pick a free port; the host binds it only after this socket is
      // closed.
      try (ServerSocket socket = new ServerSocket(0)) {
        port = socket.getLocalPort();
      }
      base = "http://localhost:" + port + "/FOCUS";
      // Output and errors both go to target/host-it.log, which log() and the start failure point
      // to; FOCUS_JMS_PORT moves the JMS port.
      host = new ProcessBuilder("mvn", "-B", "-q", "exec:java@host", "-Dfocus.port=" + port,
          "-Dfocus.jms.port=" + System.getenv().getOrDefault("FOCUS_JMS_PORT", "61616"))
          .directory(BASEDIR).redirectErrorStream(true)
          .redirectOutput(new File(BASEDIR, "target/host-it.log")).start();
      final Process started = host;
      // mvn runs the host as a child process, so its descendants are stopped as well as mvn
      // itself.
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        started.descendants().forEach(ProcessHandle::destroy);
        started.destroy();
      }));
      // Up to five minutes for build and deploy; the login page answering 200 counts as deployed.
      long deadline = System.currentTimeMillis() + 300000;
      HttpClient probe = HttpClient.newHttpClient();
      while (true) {
        // A refused connection while the host starts is taken as not up yet.
        try {
          if (probe.send(HttpRequest.newBuilder(URI.create(base + "/jsp/login.jsp")).GET().build(),
              HttpResponse.BodyHandlers.ofString()).statusCode() == 200) {
            break;
          }
        } catch (java.io.IOException notUpYet) {
        }
        // A host process that has ended will never answer, so the wait fails at once rather than
        // at the deadline.
        if (!host.isAlive() || System.currentTimeMillis() > deadline) {
          throw new IllegalStateException("the host did not start, see target/host-it.log");
        }
        Thread.sleep(2000);
      }
    }
    return base;
  }

  /** The host's log so far. */
  public static String log() throws Exception {
    // Read whole on each call, so it holds everything written so far.
    return new String(java.nio.file.Files.readAllBytes(new File(BASEDIR, "target/host-it.log").toPath()), StandardCharsets.UTF_8);
  }

  /** The H2 database the host uses. */
  public static Connection database() throws Exception {
    // AUTO_SERVER lets the test open the database file while the running host has it open.
    return DriverManager.getConnection(
        "jdbc:h2:" + new File(BASEDIR, "target/h2/focus").getAbsolutePath() + ";MODE=Oracle;AUTO_SERVER=TRUE", "sa", "");
  }

  /**
   * Asks for the given page, is shown the login page of the KSS authentication filter, and signs
   * in there as the user; returns the client (with the sign-in cookie) and the page after the login.
   */
  public static Client signIn(String path, String user, String password) throws Exception {
    Client client = new Client();
    HttpResponse<String> page = client.get(path);
    // The KSS authentication filter answers the asked path with its login form first.
    assertTrue("the login page is shown first", page.body().contains("j_security_check_action"));
    Map<String, String> login = new LinkedHashMap<String, String>();
    login.put("j_username", user);
    login.put("j_password", password);
    login.put("j_security_check_action", "j_security_check_action");
    // The login is posted to the asked path itself, so the answer is the asked page after the
    // login.
    client.lastPage = client.post(path, login);
    return client;
  }

  /** A browser: keeps its cookies, gets and posts forms. */
  public static final class Client {

    /**
     * Each client has its own CookieManager, so each signed-in user keeps a separate session.
     */
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    /** The page shown after the sign-in. */
    public HttpResponse<String> lastPage;

    /** Gets a path of the application, or a whole URL (http://...). */
    public HttpResponse<String> get(String path) throws Exception {
      // A whole URL skips base(), so it neither starts the host nor gets the host's address in
      // front.
      return http.send(HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : base() + path)).GET().build(),
          HttpResponse.BodyHandlers.ofString());
    }

    public HttpResponse<String> post(String path, Map<String, String> fields) throws Exception {
      StringBuilder form = new StringBuilder();
      for (Map.Entry<String, String> field : fields.entrySet()) {
        // Keys and values are URL-encoded as UTF-8, in the map's iteration order.
        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8))
            .append('=').append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
      }
      return http.send(HttpRequest.newBuilder(URI.create(base() + path))
          .header("Content-Type", "application/x-www-form-urlencoded")
          .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
    }
  }

  /** The fields a browser posts from a page's form: inputs with a value, text areas and selects. */
  public static Map<String, String> formFields(String html) {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    // Matches only the attribute orders these pages use: name before value on inputs, and name as
    // a select's only attribute. An input without a value attribute is skipped.
    Matcher m = Pattern.compile("<input (?:type=\"hidden\" )?name=\"(\\w+)\"[^>]*?value=\"([^\"]*)\""
        + "|<textarea name=\"(\\w+)\"[^>]*>([^<]*)</textarea>|<select name=\"(\\w+)\">(.*?)</select>", Pattern.DOTALL).matcher(html);
    while (m.find()) {
      if (m.group(5) != null) {
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\" selected").matcher(m.group(6));
        Matcher first = Pattern.compile("<option value=\"([^\"]*)\"").matcher(m.group(6));
        // A select posts its selected option, otherwise its first, otherwise an empty string when
        // it has no options.
        fields.put(m.group(5), option.find() ? option.group(1) : first.find() ? first.group(1) : "");
      } else {
        // Groups 1-2 are an input and 3-4 a text area; a later field with the same name replaces
        // the earlier value.
        fields.put(m.group(1) != null ? m.group(1) : m.group(3), m.group(1) != null ? m.group(2) : m.group(4));
      }
    }
    return fields;
  }
}
