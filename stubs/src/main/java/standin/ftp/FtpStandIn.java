/*
 * Stand-in for the FTP servers the batch programs put files on and get them from (the hour-value
 * import's From- and To-sites, Pomax's result files): Apache FtpServer on localhost serving a
 * folder under target/. Not the vendor's code.
 */
package standin.ftp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server on localhost:port whose user kss (empty password, as the batch settings give it)
 * reads and writes the root folder; the given sub folders (the remote folders the settings name)
 * are made at start.
 */
public class FtpStandIn {

    /** The port the batch settings name (ARENDEADM.BATCHPARAMS serverport, sql/k4/k4.sql). */
    public static final int DEFAULT_PORT = 2121;

    /** The folder the server serves, also read by the meter database's load procedure (standin.oracle). */
    public static final String DEFAULT_ROOT = "target/ftp";

    /** The FTP session log of the server's network layer, held here at warnings only. */
    private static final java.util.logging.Logger SESSION_LOG =
            java.util.logging.Logger.getLogger("org.apache.mina.filter.logging.LoggingFilter");

    public static FtpServer start(int port, File root, String... folders) throws Exception {
        SESSION_LOG.setLevel(java.util.logging.Level.WARNING);
        for (String folder : folders) {
            new File(root, folder).mkdirs();
        }
        FtpServerFactory server = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        server.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName("kss");
        user.setPassword("");
        user.setHomeDirectory(root.getAbsolutePath());
        List<Authority> authorities = new ArrayList<Authority>();
        authorities.add(new WritePermission());
        user.setAuthorities(authorities);
        userManager.save(user);
        server.setUserManager(userManager);
        FtpServer ftp = server.createServer();
        ftp.start();
        System.out.println("FTP stand-in on localhost:" + port + " serves " + root.getAbsolutePath());
        return ftp;
    }
}
