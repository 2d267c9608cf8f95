/*
 * Builds and sends plain-text support notification mails through JavaMail from a session bean.
 * Each public send method formats a subject and body from SupportBeanData and picks its
 * recipients, then hands a SupportSendMailBean to send. Recipients come from the ArendeDB mailing
 * tables by category and application, from a user lookup by sign, from mailing list beans, or from
 * the case's own e-mail. send reads SMTP settings from system properties and turns every mail
 * failure into an ApplicationException subclass. The case link in most bodies starts with the
 * static viewLinkUrl, which stays empty until setSessionContext has run.
 */
package se.melritix.support.ejb.sendmailservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;
import se.melritix.support.ejb.mailinglist.itf.MailingListHomeLocal;
import se.melritix.support.ejb.mailinglist.itf.MailingListLocal;
import se.melritix.support.ejb.recipient.RecipientBeanData;

public class SupportSendMailServicesBean
    implements SessionBean {

  SessionContext objCtx;
  /**
   * Prefix for case links, shared by every instance because it is static; it stays empty until
   * setSessionContext sets it and keeps its last value if a later lookup fails.
   */
  private static String viewLinkUrl = "";
  
  /**
   * Group ids matched against z_email_app.GROUP_ID in getAddressesFromLists: 1 selects the
   * recipients used by sendHelpdeskMail, 2 those used by sendManagementMail.
   */
  final int CATEGORY_HELPDESK = 1;
  final int CATEGORY_MANAGEMENT = 2;

  /**
   * Sends one message built from smb: the sender, comma-separated To, CC and BCC lists, the
   * subject, and the text with the footer appended when it is non-empty. Every failure leaves as
   * an ApplicationException subclass, so callers never see JavaMail types.
   */
  public void send(SupportSendMailBean smb) throws ApplicationException {
    try {
      // Om riktiga Mail systemet inte skall användas.
      if ( (System.getProperty("focus.disable.mail") != null)
          && (System.getProperty("focus.disable.mail").equals("true"))) {
        // Returns without building anything, so callers cannot tell a disabled mail from a sent
        // one; only the exact string "true" disables sending.
        return;
      }

      String mailServer;

      // An empty value is treated like an unset one, so mail.smtp.host set to "" also falls back
      // to the default below.
      if ( (System.getProperty("mail.smtp.host") != null)
          && (!System.getProperty("mail.smtp.host").equalsIgnoreCase(""))) {
        mailServer = System.getProperty("mail.smtp.host");
      }
      else {
        // Defaultvärde, sätter saknad property.
        mailServer = "smtp.support.example";
        System.getProperties().put("mail.smtp.host", mailServer);
      }

      // The host has to be in the system properties because the JavaMail session below is built
      // from them and reads mail.smtp.host there.
      System.getProperties().put("mail.smtp.host", mailServer);

      // set properties
      Session session = Session.getInstance(System.getProperties(), null);

      // create message
      MimeMessage message = new MimeMessage(session);

      // set from
      Address fromAddress = new InternetAddress(smb.getFromAddress());
      message.setFrom(fromAddress);

      // set to
      Address[] toAddresses = InternetAddress.parse(smb.getToAddress());
      message.setRecipients(Message.RecipientType.TO, toAddresses);

      // CC and BCC go through the same parse as To; badly formed text in any of the three raises
      // AddressException, which is reported as a ParameterException below.
      Address[] ccAddresses = InternetAddress.parse(smb.getCcAddress());
      message.setRecipients(Message.RecipientType.CC, ccAddresses);
      
      Address[] bccAddresses = InternetAddress.parse(smb.getBccAddress());
      message.setRecipients(Message.RecipientType.BCC, bccAddresses);

      // set subject
      message.setSubject(smb.getSubject());

      // set text
      if (smb.getFooter().length() > 0) {
        // Two \n\r pairs separate the footer from the main text; the footer must be non-null,
        // since length() on null throws and ends in the generic ClientException below.
        message.setText(smb.getText() + "\n\r" + "" + "\n\r" + smb.getFooter());
      }
      else {
        message.setText(smb.getText());
      }

      // send
      Transport.send(message);
      return;

    }
    catch (AddressException e) {
      // AddressException and SendFailedException both extend MessagingException, so they have to
      // be caught before it. An address error becomes a ParameterException carrying a one-message
      // Vector; the other cases become ClientException and keep the cause.
      Vector errorVector = new Vector(1);
      errorVector.add("Ogiltig adress, kontrollera adressen och försök skicka igen.");
      throw new ParameterException(errorVector);
    }
    catch (SendFailedException e) {
      throw new ClientException("Det gick inte att skicka mailet.", "Sändfel", getClass().getName()
          + ".send()", "KSS", e);
    }
    catch (MessagingException e) {
      throw new ClientException("Ett meddelandefel uppstod.", "Meddelandefel", getClass().getName()
          + ".send()", "KSS", e);
    }
    catch (Exception e) {
      // Catches everything else, including runtime exceptions such as a NullPointerException from
      // null fields in smb.
      throw new ClientException("Ett oväntat fel uppstod när mailet skulle skickas.", "Oväntat fel",
          getClass().getName() + ".send()", "KSS", e);
    }
  }

  /**
   * Returns the e-mail of every user on a mailing list linked to the given group and to smb's app
   * id, joined by commas with no trailing comma. If nothing matches, the buffer is empty, and
   * callers check for that before sending.
   */
  private StringBuffer getAddressesFromLists(SupportSendMailBean smb, int categoryId) throws ApplicationException {
	  
    // DISTINCT over (EMAIL, USERNAME) drops repeats when one user sits on several matching lists,
    // but two users who share an address both appear.
    String addressQuery = "  SELECT DISTINCT arendeadm.acs_user.EMAIL, arendeadm.acs_user.USERNAME " +
								"   FROM arendeadm.z_email_app, " +
								"        arendeadm.z_email_list, " +
								"        arendeadm.z_email_list_user, " + 
								"\t\tarendeadm.acs_user " + 
								"  WHERE (    (z_email_list.list_id = z_email_app.list_id) " +
												"         AND (z_email_list.list_id = z_email_list_user.list_id) " +
												"         AND (acs_user.USERNAME = z_email_list_user.recipient_sign) " +
												"         AND (z_email_app.GROUP_ID = ?)" +
												"          AND (z_email_app.app_id = ?)" +
											"         )";

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      ConnectionFactory fty = ConnectionFactory.getFactory();
      conn = fty.getConnection("ArendeDB");
      // A scroll-insensitive result set is requested so that rs.isLast() below is supported; JDBC
      // makes isLast optional on forward-only sets.
      stmt = conn.prepareStatement(addressQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setInt(1, categoryId);
      // setObject passes the app id in whatever Java type the bean holds and leaves the SQL type
      // mapping to the driver.
      stmt.setObject(2, smb.getAppId());
      rs = stmt.executeQuery();
      StringBuffer addressList = new StringBuffer(800);
      while (rs.next()) {
        addressList.append(rs.getString(1));
        // Commas go only between rows: rows a, b and c give "a,b,c". A NULL EMAIL is appended as
        // the text "null".
        if (!rs.isLast()) {
          addressList.append(",");
        }
      }

      return addressList;

    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
          "Applikationsfel", getClass().getName() + ".getAddressesFromLists()", "Ärendedatabasen",
          cfe);
    }
    catch (SQLException sqlEx) {
      throw new ClientException("Ett databasfel uppstod när sökningen efter adresser utfördes.",
          sqlEx.getMessage(), getClass().getName() + ".getAddressesFromLists()", "Ärendedatabasen",
          sqlEx);
    }
    finally {
      // Each close has its own try, so a failure closing one resource does not stop the others
      // from closing, and close errors never replace the returned value or an exception already
      // thrown.
      try {
        if (rs != null) {
          rs.close();
        }
      }
      catch (Exception e) {}
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (Exception e) {}
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  /**
   * Looks up the e-mail of the acs_user whose USERNAME equals userName, ignoring case on both
   * sides; if several rows match, the first one returned is used.
   */
  private String getEmailAddressByUserName(String userName)
      throws com.lannezo.exception.ApplicationException {

    String addressQuery = "  SELECT EMAIL, USERNAME " +
    						"   FROM arendeadm.acs_user " +
    						"  WHERE upper(USERNAME) = upper(?)";

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      ConnectionFactory fty = ConnectionFactory.getFactory();
      conn = fty.getConnection("ArendeDB");
      stmt = conn.prepareStatement(addressQuery);
      stmt.setString(1, userName);
      rs = stmt.executeQuery();
      if (!rs.next()) {
        // Raised when no user matches; the finally block below still closes the result set,
        // statement and connection.
        throw new ParameterException("Kunde inte hitta mailadressen för denna användare.");
      }
      // rs.getString returns null when the EMAIL column is NULL.
      String mailadress = rs.getString(1);
      return mailadress;

    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
          "Applikationsfel", getClass().getName() + ".getEmailAddressByUserName(userName)",
          "Ärendedatabasen", cfe);
    }
    catch (SQLException sqlEx) {
      throw new ClientException("Ett databasfel uppstod när sökningen efter adressen utfördes.",
          sqlEx.getMessage(), getClass().getName() + ".getEmailAddressByUserName(userName)",
          "Ärendedatabasen", sqlEx);
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
      }
      catch (Exception e) {}
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (Exception e) {}
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  /**
   * Notifies the helpdesk lists for the case's error source. Recipients come from
   * getAddressesFromLists with CATEGORY_HELPDESK and sbd.getErrorSourceId(); when none are found,
   * nothing is sent and the case is only logged.
   */
  public void sendHelpdeskMail(SupportBeanData sbd) throws ApplicationException {

    String subject = "Meddelande från " + sbd.getSign() + " ang. support-id " + sbd.getSupportId();

    // The description only sizes the buffer here, but it must be non-null because length() is
    // called on it.
    StringBuffer text = new StringBuffer(60 + sbd.getDescription().length());
    // Type id "2" selects the wording "önskemål"; every other value selects "fel".
    text.append("Följande "
        + (sbd.getTypeId().equalsIgnoreCase("2") ? "önskemål" : "fel") + " har rapporterats:\n\n");
    text.append("Support-id: " + sbd.getSupportId() + "\n\n");
    text.append("Signatur: " + sbd.getSign() + "\n\n");
    text.append("Beskrivningen finns att läsa på Focus Support: \n\n");
    text.append(viewLinkUrl);
    text.append("supportFormError");
    text.append("&supportId=");
    text.append(sbd.getSupportId());
    text.append("&popUp=true");
    text.append("\n\nObservera att du inte kan svara på detta mail, om du har frågor eller funderingar kan du komplettera detta \n");
    text.append("i supportärendet.");

    SupportSendMailBean smb = new SupportSendMailBean();
    // The app id only feeds the recipient query; send itself does not read it.
    smb.setAppId(sbd.getErrorSourceId());
    smb.setSubject(subject);
    smb.setText(text.toString());

    StringBuffer addresses = getAddressesFromLists(smb, CATEGORY_HELPDESK);
    smb.setToAddress(addresses.toString());
    smb.setFromAddress("helpdesk@support.example");

    // A length over 1 counts as having addresses, so an empty buffer skips send and goes to
    // logging.
    if (addresses.length() > 1) {
      send(smb);
    }

    // Raise debug if no mail was sent
    else {

      // The same message is logged twice, first with the flag true and then with it false.
      BaseLogHandler.debug(
          "se.melritix.support.ejb.sendmailservice.SupportSendMailServicesBean",
          true,
          "[SUPPORT] " + KSSUtil.getDateTimeAsString() + " No addresses found for list " +
          		" CATEGORY_HELPDESK(" + CATEGORY_HELPDESK + ") and appid " + sbd.getErrorSourceId() + ".");

      BaseLogHandler.debug(
          "se.melritix.support.ejb.sendmailservice.SupportSendMailServicesBean",
          false,
          "[SUPPORT] " + KSSUtil.getDateTimeAsString() + " No addresses found for list " +
          		" CATEGORY_HELPDESK(" + CATEGORY_HELPDESK + ") and appid " + sbd.getErrorSourceId() + ".");
    }
  }

  /**
   * Works like sendHelpdeskMail, but it uses CATEGORY_MANAGEMENT, puts the admin sign in the body
   * and adds the case's own e-mail to the recipients.
   */
  public void sendManagementMail(SupportBeanData sbd) throws ApplicationException {

    String subject = "Meddelande från Helpdesk ang. support-id " + sbd.getSupportId();

    StringBuffer text = new StringBuffer(60 + sbd.getDescription().length());
    text.append("Följande "
        + (sbd.getTypeId().equalsIgnoreCase("2") ? "önskemål" : "fel") + " har rapporterats:\n\n");
    text.append("Support-id: " + sbd.getSupportId() + "\n\n");
    text.append("Signatur: " + sbd.getSign() + "\n\n");
    text.append("Ansvarig för ärendet är:" + sbd.getAdminSign() + "\n\n");
    text.append("Beskrivningen finns att läsa på Focus Support: \n\n");
    text.append(viewLinkUrl);
    text.append("supportFormError");
    text.append("&supportId=");
    text.append(sbd.getSupportId());
    text.append("&popUp=true");
    text.append("\n\nObservera att du inte kan svara på detta mail, om du har frågor eller funderingar kan du komplettera detta \n");
    text.append("i supportärendet.");

    SupportSendMailBean smb = new SupportSendMailBean();
    smb.setAppId(sbd.getErrorSourceId());
    smb.setSubject(subject);
    smb.setText(text.toString());

    StringBuffer addresses = getAddressesFromLists(smb, CATEGORY_MANAGEMENT);
    if (sbd.getEmail() != null) {
      if(sbd.getEmail().length() > 6) {	
    	  addresses.append("," + sbd.getEmail());
      }
    }
    smb.setToAddress(addresses.toString());
    smb.setFromAddress("helpdesk@support.example");
    if (addresses.length() > 1) {
      send(smb);
    }

    // Raise debug if no mail was sent
    else {

      BaseLogHandler.debug(
          "se.melritix.support.ejb.sendmailservice.SupportSendMailServicesBean",
          true,
          "[SUPPORT] " + KSSUtil.getDateTimeAsString() + " No addresses found for list " +
          		" CATEGORY_MANAGEMENT(" + CATEGORY_MANAGEMENT + ") and appid " + sbd.getErrorSourceId() + ".");

      BaseLogHandler.debug(
          "se.melritix.support.ejb.sendmailservice.SupportSendMailServicesBean",
          false,
          "[SUPPORT] " + KSSUtil.getDateTimeAsString() + " No addresses found for list " +
          		" CATEGORY_MANAGEMENT(" + CATEGORY_MANAGEMENT + ") and appid " + sbd.getErrorSourceId() + ".");
    }
  }

  /**
   * Answers the reporter directly: the only recipient is sbd.getEmail(), with no list lookup and
   * no length check before send parses it.
   */
  public void sendHelpDeskResponseMail(SupportBeanData sbd) throws ApplicationException {

    String subject = "Supportärendet " + sbd.getSupportId() + " har besvarats av HelpDesk.";

    StringBuffer text = new StringBuffer(60 + sbd.getDescription().length());
    text.append("Följande "
        + (sbd.getTypeId().equalsIgnoreCase("2") ? "önskemål" : "fel") + " har rapporterats:\n\n");
    text.append("Support-id: " + sbd.getSupportId() + "\n\n");
    text.append("Signatur: " + sbd.getSign() + "\n\n");
    text.append("Ansvarig för ärendet är:" + sbd.getAdminSign() + "\n\n");
    text.append("Svaret finns att läsa på Focus Support: \n\n");
    text.append(viewLinkUrl);
    text.append("supportFormError");
    text.append("&supportId=");
    text.append(sbd.getSupportId());
    text.append("&popUp=true");
    text.append("\n\nObservera att du inte kan svara på detta mail, om du har frågor eller funderingar kan du komplettera detta \n");
    text.append("i ditt supportärende.");

    SupportSendMailBean smb = new SupportSendMailBean();
    smb.setAppId(sbd.getErrorSourceId());
    smb.setSubject(subject);
    smb.setText(text.toString());

    smb.setToAddress(sbd.getEmail());
    smb.setFromAddress("helpdesk@support.example");
    send(smb);
  }

  /**
   * Same as sendHelpDeskResponseMail apart from the subject and the extra blank line at the end of
   * the body.
   */
  public void sendManagementResponseMail(SupportBeanData sbd) throws ApplicationException {

    String subject = "Supportärendet " + sbd.getSupportId() + " har besvarats av förvaltningen.";

    StringBuffer text = new StringBuffer(60 + sbd.getDescription().length());
    text.append("Följande "
        + (sbd.getTypeId().equalsIgnoreCase("2") ? "önskemål" : "fel") + " har rapporterats:\n\n");
    text.append("Support-id: " + sbd.getSupportId() + "\n\n");
    text.append("Signatur: " + sbd.getSign() + "\n\n");
    text.append("Ansvarig för ärendet är:" + sbd.getAdminSign() + "\n\n");
    text.append("Svaret finns att läsa på Focus Support: \n\n");
    text.append(viewLinkUrl);
    text.append("supportFormError");
    text.append("&supportId=");
    text.append(sbd.getSupportId());
    text.append("&popUp=true");
    text.append("\n\nObservera att du inte kan svara på detta mail, om du har frågor eller funderingar kan du komplettera detta \n");
    text.append("i ditt supportärende.");
    text.append("\n\n");

    SupportSendMailBean smb = new SupportSendMailBean();
    smb.setAppId(sbd.getErrorSourceId());
    smb.setSubject(subject);
    smb.setText(text.toString());

    smb.setToAddress(sbd.getEmail());
    smb.setFromAddress("helpdesk@support.example");
    send(smb);
  }

  /**
   * Tells the case's admin that the reporter has answered. getEmailAddressByUserName turns the
   * admin sign into an address and throws ParameterException for an unknown sign, so the logging
   * branch is reached only when the found address is empty or one character long.
   */
  public void sendDescriptionMailFromUser(SupportBeanData sbd) throws ApplicationException {

    String subject = "Supportärendet " + sbd.getSupportId() + " har besvarats av "
        + sbd.getSign() + ".";

    StringBuffer text = new StringBuffer(60 + sbd.getDescription().length());
    text.append("Följande "
        + (sbd.getTypeId().equalsIgnoreCase("2") ? "önskemål" : "fel") + " har rapporterats:\n\n");
    text.append("Support-id: " + sbd.getSupportId() + "\n\n");
    text.append("Signatur: " + sbd.getSign() + "\n\n");
    text.append("Svaret finns att läsa på Focus Support: \n\n");
    text.append(viewLinkUrl);
    text.append("supportFormError");
    text.append("&supportId=");
    text.append(sbd.getSupportId());
    text.append("&popUp=true");
    text.append("\n\nObservera att du inte kan svara på detta mail, om du har frågor eller funderingar kan du komplettera detta \n");
    text.append("i ditt supportärende.");

    SupportSendMailBean smb = new SupportSendMailBean();
    smb.setAppId(sbd.getErrorSourceId());
    smb.setSubject(subject);
    smb.setText(text.toString());

    String mailaddress = getEmailAddressByUserName(sbd.getAdminSign());
    smb.setToAddress(mailaddress.toString());
    smb.setFromAddress("helpdesk@support.example");

    if (mailaddress.length() > 1) {
      send(smb);
    }
    
    // Raise debug if no mail was sent
    else {

      BaseLogHandler.debug(
          "se.melritix.support.ejb.sendmailservice.SupportSendMailServicesBean",
          true,
          "[SUPPORT] " + KSSUtil.getDateTimeAsString() + " No mailaddress found for user " +
          		" CATEGORY_HELPDESK(" + CATEGORY_HELPDESK + ") and sign " + sbd.getChangeSign() + ".");

      BaseLogHandler.debug(
          "se.melritix.support.ejb.sendmailservice.SupportSendMailServicesBean",
          false,
          "[SUPPORT] " + KSSUtil.getDateTimeAsString() + " No mailaddress found for user " +
          		" CATEGORY_HELPDESK(" + CATEGORY_HELPDESK + ") and sign " + sbd.getChangeSign() + ".");
    }  
  }

  /**
   * Mails everyone on the given mailing lists, with the full description and response in the body
   * instead of a link. Each list is loaded through its local home by primary key, and each
   * recipient's address is appended followed by a comma, so a recipient on two lists appears
   * twice. An empty Vector, or lists without recipients, still reaches send with an empty To.
   */
  public void sendMailToLists(Vector mailinglists, SupportBeanData sbd)
      throws com.lannezo.exception.ApplicationException {
    String subject = "Meddelande från förvaltning ang. support-id " + sbd.getSupportId();

    StringBuffer text = new StringBuffer(60 + sbd.getDescription().length());
    text.append("Följande "
        + (sbd.getTypeId().equalsIgnoreCase("2") ? "önskemål" : "fel") + " har rapporterats:\n\n");
    text.append("Support-id: " + sbd.getSupportId() + "\n\n");
    text.append("Signatur: " + sbd.getSign() + "\n\n");
    text.append("Beskrivning:\n");
    text.append(sbd.getDescription());
    text.append("\n\nÅtgärd:\n");
    text.append(sbd.getRespond());
    // The case e-mail is printed at the end of the body; it is not added as a recipient.
    text.append("\n\n" + sbd.getEmail());

    SupportSendMailBean smb = new SupportSendMailBean();
    smb.setAppId(sbd.getErrorSourceId());
    smb.setSubject(subject);
    smb.setText(text.toString());

    StringBuffer addresses = new StringBuffer(100);

    if (!mailinglists.isEmpty()) {
      Enumeration listsToSendToEnum = mailinglists.elements();

      while (listsToSendToEnum.hasMoreElements()) {
        MailingListBeanData mldb = (MailingListBeanData) listsToSendToEnum.nextElement();

        try {
          // Skapa objekt utifrån listid.
          MailingListHomeLocal mHome = getListHome();
          MailingListLocal objList = mHome.findByPrimaryKey(mldb.getListId());

          Collection listRecipients = objList.getRecipientBeans();

          if (!listRecipients.isEmpty()) {
            Enumeration rcptEnum = Collections.enumeration(listRecipients);

            while (rcptEnum.hasMoreElements()) {
              RecipientBeanData rbd = (RecipientBeanData) rcptEnum.nextElement();
              addresses.append(rbd.getEmail() + ",");
            }
          }
        }
        catch (HomeFactoryException hfe) {
          // A failed home lookup becomes an EJBException, a system exception for the container. A
          // list that cannot be found is converted by ExceptionParser and thrown, which ends the
          // loop before anything is sent.
          throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", hfe);
        }
        catch (FinderException fe) {
          ApplicationException appe = ExceptionParser.parse(fe);
          throw appe;
        }
      }
    }
    smb.setToAddress(addresses.toString());
    smb.setFromAddress("helpdesk@support.example");
    send(smb);
  }

  /**
   * Looks up the mailing list local home under the component's environment name
   * ejb/MailingListBeanLocal, so that reference has to be declared for this bean.
   */
  private MailingListHomeLocal getListHome() throws HomeFactoryException {

    // Anropa hemtjänst
    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    MailingListHomeLocal mHome = (MailingListHomeLocal) hFact.lookUpLocalHome(
        MailingListHomeLocal.class, "java:comp/env/ejb/MailingListBeanLocal");

    return mHome;
  }

  /**
   * The lifecycle callbacks do nothing because the bean holds no resources between calls; each
   * method opens and closes its own connection.
   */
  public void ejbActivate() throws EJBException, RemoteException {
    return;
  }

  public void ejbPassivate() throws EJBException, RemoteException {
    return;
  }

  public void ejbRemove() throws EJBException, RemoteException {
    return;
  }

  /**
   * Besides saving the context, this builds the shared viewLinkUrl. The system property
   * support.mail.view.url is used when it is non-empty; otherwise the JNDI entry
   * java:comp/env/viewLinkUrl supplies the host.
   */
  public void setSessionContext(SessionContext sessionContext)
      throws EJBException, RemoteException {
    objCtx = sessionContext;
    
    String supportUrl = "support.mail.view.url";
    try {
	    InitialContext jndiContext = new InitialContext();
	    String viewLinkUrlHost = "";
	    if ((System.getProperty(supportUrl) != null) && (!System.getProperty(supportUrl).equals(""))) {
	    	viewLinkUrlHost = System.getProperty(supportUrl);
	    } else {
	        viewLinkUrlHost = (String)jndiContext.lookup("java:comp/env/viewLinkUrl");
	    }
	    viewLinkUrl = "http://" + viewLinkUrlHost + "/FOCUS/Support/support?method=";
    } catch (NamingException e) {
        // A failed lookup is only logged, so viewLinkUrl keeps its previous value; on the first
        // call that value is empty, and links then lack the http prefix and host.
        BaseLogHandler.error("se.melritix.support.ejb.sendmailservice.SupportSendMailServicesBean", false,e);
    }
    return;
  }
}
