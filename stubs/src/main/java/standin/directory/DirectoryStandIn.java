/*
 * Stand-in for the company's sign-in directory (LDAP), not the vendor's code.
 */
package standin.directory;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * An LDAP directory in memory on localhost (default port 10389), holding the entries of an LDIF
 * file (src/main/tomee/directory.ldif): the people the authentication filter signs in
 * (LdapAuthenticationManager binds as uid=&lt;user&gt;,ou=People,o=Examplecorp,c=se with the
 * password and searches for the user there).
 */
public class DirectoryStandIn {

    public static final int DEFAULT_PORT = 10389;

    public static final String DEFAULT_LDIF = "src/main/tomee/directory.ldif";

    public static InMemoryDirectoryServer start(int port, String ldifFile) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("c=se");
        config.setListenerConfigs(
                InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
        // the entries carry only what the sign-in reads, so no schema is enforced
        config.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, ldifFile);
        server.startListening();
        System.out.println("Sign-in directory stand-in on ldap://localhost:" + port + " (" + ldifFile + ")");
        return server;
    }

    /**
     * Arguments: [port [ldif file]].
     */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, args.length > 1 ? args[1] : DEFAULT_LDIF);
    }
}
