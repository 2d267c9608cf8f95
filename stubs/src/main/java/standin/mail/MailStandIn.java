/*
 * Stand-in for the mail server whose POP3 mailbox batch program 4211 (documents from mail) reads:
 * GreenMail on localhost, a POP3 port for the program and an SMTP port to put mail in the mailbox.
 * Not the vendor's code.
 */
package standin.mail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * A mail server on localhost (GreenMail, in memory) with one mailbox, kss@localhost, that the
 * user kss (password kss, as the settings of program 4211 give them) reads over POP3; mail sent
 * over SMTP to kss@localhost lands in it.
 */
public class MailStandIn {

    /** The POP3 port the settings of program 4211 name (ARENDEADM.BATCHPARAMS port, sql/k4/batchjobs-amm.sql). */
    public static final int DEFAULT_POP3_PORT = 3110;

    /** The SMTP port that puts mail in the mailbox. */
    public static final int DEFAULT_SMTP_PORT = 3025;

    public static GreenMail start(int pop3Port, int smtpPort) {
        GreenMail mail = new GreenMail(new ServerSetup[] {
            new ServerSetup(pop3Port, "127.0.0.1", ServerSetup.PROTOCOL_POP3),
            new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
        mail.setUser("kss@localhost", "kss", "kss");
        mail.start();
        System.out.println("Mail stand-in on localhost: POP3 " + pop3Port + ", SMTP " + smtpPort + ", mailbox kss@localhost (user kss)");
        return mail;
    }
}
