package se.melritix.support.ejb.sendmailservice;

import com.lannezo.util.mail.SendMailBean;

/**
 * The mail that SupportSendMailServicesBean sends: from, to, cc, bcc, subject, text, footer and
 * the application id whose mailing lists give the addresses. It is the common mail transfer
 * object under the helpdesk's name.
 */
public class SupportSendMailBean extends SendMailBean {

  /**
   * This is fixed so instances serialized by another build of this class can still be read.
   */
  static final long serialVersionUID = -5143972237610980212L;

  public SupportSendMailBean() {
    super();
  }
}
