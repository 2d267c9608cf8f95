/*
 * Starts the program's host on this machine: the sign-in directory stand-in, the stand-ins of the
 * outside web services, then the embedded TomEE. Not the vendor's code.
 */
package standin;

import standin.directory.DirectoryStandIn;

/**
 * The start command's main class (README). Starts the sign-in directory stand-in (system
 * properties focus.directory.port and focus.directory.ldif) and the web service stand-ins on their
 * default ports (StandIns), then the embedded TomEE with the
 * given arguments (org.apache.tomee.embedded.Main: --path war --context FOCUS -p port ...).
 */
public class FocusHost {

    public static void main(String[] args) throws Exception {
        // the application's servers run in the Swedish locale: its pages type and show dates in its
        // short formats, and the code sets it itself once a meter reading is saved; and in the time zone
        // the code computes its times in (TimeZone.getTimeZone("ECT"), e.g. BatchServiceBean)
        java.util.Locale.setDefault(new java.util.Locale("sv", "SE"));
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("ECT"));
        int directoryPort = Integer.getInteger("focus.directory.port", DirectoryStandIn.DEFAULT_PORT).intValue();
        // a second host on this machine uses the stand-ins the first one started
        if (answers(directoryPort)) {
            System.out.println("The stand-ins already answer on this machine (port " + directoryPort + "); they are used.");
        } else {
            DirectoryStandIn.start(directoryPort, System.getProperty("focus.directory.ldif", DirectoryStandIn.DEFAULT_LDIF));
            StandIns.main(new String[0]);
        }
        // the report generator of the NORA documents (setting rappgenPathnameNora) and of the others (rappgenPathname)
        standin.rappgen.RappgenStandIn.install(new java.io.File("target/wms/rappgen/nora"));
        standin.rappgen.RappgenStandIn.install(new java.io.File("target/wms/rappgen"));
        // the FTP servers of the batch programs (sql/k4/k4.sql: localhost, port 2121, user kss) and
        // the remote folders their settings name; a second host uses the first one's
        int ftpPort = Integer.getInteger("focus.ftp.port", standin.ftp.FtpStandIn.DEFAULT_PORT).intValue();
        if (!answers(ftpPort)) {
            standin.ftp.FtpStandIn.start(ftpPort, new java.io.File(standin.ftp.FtpStandIn.DEFAULT_ROOT),
                    "timvarden/in", "timvarden/ut", "pomax");
        }
        // the POP3 mailbox of the documents-from-mail program (4211: localhost, port 3110, user kss)
        // and the SMTP port that fills it; a second host uses the first one's
        int pop3Port = Integer.getInteger("focus.pop3.port", standin.mail.MailStandIn.DEFAULT_POP3_PORT).intValue();
        if (!answers(pop3Port)) {
            standin.mail.MailStandIn.start(pop3Port, Integer.getInteger("focus.smtp.port", standin.mail.MailStandIn.DEFAULT_SMTP_PORT).intValue());
        }
        // TomEE is on the launcher's class path only (the exec-maven-plugin's dependencies), so it
        // is called by name.
        Class.forName("org.apache.tomee.embedded.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static boolean answers(int port) {
        try (java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (java.io.IOException free) {
            return false;
        }
    }
}
