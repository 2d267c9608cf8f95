package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Mail settings: the sender and receiver addresses the application mails with, the SMTP
 * server and its login, and the folder mails are written to when sending is turned off.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class MailProperty extends PropertyNode {

    /**
     * Sender address of the mails the application sends.
     */
    private String mailFromAddress;

    /**
     * Receiver of the mails about new hourly measurands; blank turns those mails off.
     */
    private String mailToAddress;

    /**
     * Address of the mail-to-SMS gateway.
     */
    private String smsAddress;

    /**
     * The SMTP server.
     */
    private String mailSmtpHost;

    /**
     * Whether the SMTP server needs a login.
     */
    private boolean sendMailRequiresAuthentication;

    /**
     * Login for the SMTP server. reload() reads both values whatever
     * sendMailRequiresAuthentication says.
     */
    private String smtpAuthenticationUsername;
    private String smtpAuthenticationPassword;
    /**
     * When set, mails are written to the output folder instead of being sent.
     */
    private boolean disableMail;

    /**
     * Folder the mails are written to when mail is disabled.
     */
    private String mailOutputFolder;

    /**
     * Sender address of the mails sent for the extranet.
     */
    private String extranetFromAddress;

    /**
     * Sender address of the NORA error report mails.
     */
    private String noraFromAddress;

    /**
     * Receivers of the NORA error report mails.
     */
    private String[] noraToAddress;


    /**
     * Reads every mail setting from its property, in field order. If a read throws
     * ApplicationException, the fields assigned before it already hold new values and the rest
     * keep the old ones. The lock only keeps reloads apart; the getters read without it.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        mailFromAddress = getProperty("mailFromAddress").getStringValue();
        mailToAddress = getProperty("mailToAddress").getStringValue();
        smsAddress = getProperty("smsAddress").getStringValue();
        mailSmtpHost = getProperty("mailSmtpHost").getStringValue();
        sendMailRequiresAuthentication = getProperty("sendMailRequiresAuthentication").getBooleanValue();
        smtpAuthenticationUsername = getProperty("smtpAuthenticationUsername").getStringValue();
        smtpAuthenticationPassword = getProperty("smtpAuthenticationPassword").getStringValue();
        disableMail = getProperty("disableMail").getBooleanValue();
        mailOutputFolder = getProperty("mailOutputFolder").getStringValue();
        extranetFromAddress = getProperty("extranetFromAddress").getStringValue();
        noraFromAddress = getProperty("noraFromAddress").getStringValue();
        // A multi-valued property, so several receivers can be listed.
        noraToAddress = getProperty("noraToAddress").getStringValues();
    }

    public String getMailFromAddress() {
        return mailFromAddress;
    }

    public String getMailToAddress() {
        return mailToAddress;
    }

    public String getSmsAddress() {
        return smsAddress;
    }

    public String getMailSmtpHost() {
        return mailSmtpHost;
    }

    /**
     * This accessor has no get or is prefix, so bean tools and EL do not see it as a property.
     */
    public boolean sendMailRequiresAuthentication() {
        return sendMailRequiresAuthentication;
    }

    public String getSmtpAuthenticationUsername() {
        return smtpAuthenticationUsername;
    }

    public String getSmtpAuthenticationPassword() {
        return smtpAuthenticationPassword;
    }

    public boolean getDisableMail() {
        return disableMail;
    }

    public String getMailOutputFolder() {
        return mailOutputFolder;
    }

    public String getExtranetFromAddress() {
        return extranetFromAddress;
    }

    public String getNoraFromAddress() {
        return noraFromAddress;
    }

    /**
     * Returns the array held by this node, not a copy. A caller that changes an element changes
     * the setting until the next reload.
     */
    public String[] getNoraToAddress() {
        return noraToAddress;
    }

}
