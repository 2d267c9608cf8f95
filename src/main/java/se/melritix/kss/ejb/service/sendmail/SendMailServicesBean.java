/*
 * Builds and sends e-mail described by a SendMailBean through JavaMail, and reads mail-address and
 * SMS-number lists for cases from the database. send reads the mail settings from WMSConfig on
 * every call. When mail is disabled, it writes the mail to a text file, using getFileName for the
 * name and formatMailToText for the content, and does not send it. Otherwise it sets JVM-wide
 * system properties, builds a plain or multipart MIME message, and sends it either through an
 * explicitly connected SMTP transport or through static Transport.send. Each lookup method opens
 * its own ArendeDB connection, asks the CaseDAO for the result and closes the connection, so no
 * state is kept between calls.
 */
package se.melritix.kss.ejb.service.sendmail;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.mail.AttachmentBean;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SendMailServicesBean implements SessionBean{
    /**
     * Session context the container hands over in setSessionContext.
     */
    SessionContext objCtx;
    
    final int CATEGORY_HELPDESK = 1;
    final int CATEGORY_MANAGEMENT = 2;

    /**
     * Send mail.
     * @param smb
     * @throws ApplicationException
     */
    public void send(SendMailBean smb) throws ApplicationException{
    	
        // Everything runs in one try so the catch chain at the end can map failures to
        // ApplicationException subtypes: address parse errors become ParameterException, send and
        // other messaging failures become ClientException, and any other exception becomes a
        // generic ClientException.
        try{
            
        	// When mail is disabled the message is only written to a file. saveMailToFile logs its
        	// own IO errors, so send returns normally even if nothing was stored.
        	if(WMSConfig.getMailProperty().getDisableMail()) {
        		
        		BaseLogHandler.debug(
                        "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send()",
                        true, "Mail is disabled!");
    			
        		saveMailToFile(smb);
    			
    			return;
    			
    		}

            String mailServer = WMSConfig.getMailProperty().getMailSmtpHost();
            
            // A null or empty SMTP host is logged as an error and send returns without throwing,
            // so the caller is not told that no mail went out.
            if(mailServer == null || mailServer.equals("")){
                
                BaseLogHandler.error("se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send()",
                        true, new Exception("Mailserver property is not set, no mail sent!"));
                
                return;
                
            }

            // These are JVM-wide system properties shared by every thread and by later calls, and
            // Session.getInstance below reads them. sendpartial makes SMTP deliver to the accepted
            // recipients even when some addresses are rejected, and then report the rejected ones
            // in a SendFailedException.
            System.getProperties().put("mail.smtp.host", mailServer);
            System.getProperties().put("mail.smtp.sendpartial", "true");
            
            if(WMSConfig.getMailProperty().sendMailRequiresAuthentication()){
            	// mail.smtp.auth is only set here and never removed, so once set it stays in the
            	// system properties for later calls in the same JVM.
            	System.getProperties().put("mail.smtp.auth", "true");
            }
            
	        // A new session is built on each call from the current system properties with no
	        // Authenticator; in the authenticated branch the credentials are passed to connect
	        // instead.
	        Session session = Session.getInstance(System.getProperties(), null);
	        MimeMessage message = new MimeMessage(session);
	        
	        // An unparseable from address throws AddressException here, which the catch chain
	        // turns into the ParameterException asking the user to check the address.
	        Address fromAddress = new InternetAddress(smb.getFromAddress());
	        message.setFrom(fromAddress);
	        
	        if(smb.getToAddress() != null){
				Address[] toAddresses = InternetAddress.parse(smb.getToAddress());
	        	message.setRecipients(Message.RecipientType.TO, toAddresses);
	        }
			
			if(smb.getCcAddress() != null){
				Address[] ccAddresses = InternetAddress.parse(smb.getCcAddress());
	            message.setRecipients(Message.RecipientType.CC, ccAddresses);
			}
			
			if(smb.getBccAddress() != null){
				Address[] bccAddresses = InternetAddress.parse(smb.getBccAddress());
	            message.setRecipients(Message.RecipientType.BCC, bccAddresses);
			}
            
	        message.setSubject(smb.getSubject(), "UTF-8"); //Stöd för svenska tecken i meddelandet
	        message.setSentDate(KSSUtil.getCurrentDate());
	
	        message.setHeader("Content-Transfer-Encoding", "8bit");
	        message.setHeader("Content-Type", "text/plain;charset=utf-8"); //Stöd för svenska tecken i meddelandet gör att meddelandet måste encodas(UTF-8)
	       	      
	        // A plain message carries only the text. The multipart branch puts the same text in
	        // the first body part and adds one part per attachment. The footer follows a
	        // "\n\r\n\r" separator, so text "Hej" and footer "Mvh" give "Hej\n\r\n\rMvh", while an
	        // empty footer adds nothing.
	        if(!smb.isMultipart()){
		        	
            if(smb.getFooter().length() > 0){
              
              message.setText(smb.getText() + "\n\r" + "" + "\n\r" + smb.getFooter(), "UTF-8");
            
            } else {
              
            	message.setText(smb.getText(), "UTF-8");
              
            }
	            
	        }else{
	        	
	            Multipart multipart = new MimeMultipart();

	            BodyPart messageBodyPart = new MimeBodyPart();
	            
              if(smb.getFooter().length() > 0){

                // Here setText is called without a charset, whereas the plain branch passes UTF-8.
                messageBodyPart.setText(smb.getText() + "\n\r" + "" + "\n\r" + smb.getFooter());
            
              } else {
              
                messageBodyPart.setText(smb.getText());
            	
              }
              
	            multipart.addBodyPart(messageBodyPart);

	            // getAttachments must return a non-null collection; an empty one yields a
	            // multipart message holding just the text part.
	            Collection attachemtns = smb.getAttachments();
	            Iterator it = attachemtns.iterator();
	            
	            BodyPart messageAttachmentPart = null;
	            
	            while(it.hasNext()){

	            	// Each attachment has its own try, so a failing attachment is logged and left
	            	// out while the text and the other attachments are still sent.
	            	try{
                        
	            		messageAttachmentPart = new MimeBodyPart();
	            		AttachmentBean ab = (AttachmentBean) it.next();
	                    // The AttachmentBean itself is the DataSource for the DataHandler, so it
	                    // supplies the bytes. Its name and content type become the part's file
	                    // name and Content-Type header.
	                    messageAttachmentPart.setDataHandler(
	                            new DataHandler(ab));  // Use custom
	                    // DataHandler
	                    messageAttachmentPart.setFileName(ab.getName());
	                    messageAttachmentPart.setHeader("Content-Type", ab
	                            .getContentType());
	                    multipart.addBodyPart(messageAttachmentPart);

	            	}catch(MessagingException e){
	            		
	                    BaseLogHandler.error(
	                            "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send(Attachments)",
	                            true, e);
	                    
	            	}catch(Exception ex){
	            		
	            		BaseLogHandler.error(
	                            "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send(Attachments)",
	                            true, ex);
	            	}
	            }

	            // Put parts in message
	            message.setContent(multipart);
	        	
	        }
	
	        // With authentication the transport is opened explicitly with the configured host,
	        // username and password. Without it, static Transport.send connects using the session
	        // properties, sends and closes in one call.
	        if (WMSConfig.getMailProperty().sendMailRequiresAuthentication()) {
	            BaseLogHandler.debug(
	                    "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send()",
	                    true, "Send mail requires authentication!");
	
	            String protocol = "smtp";
	            Transport t = session.getTransport(protocol);
	
	            try {
	                
	                // The debug line records the password's length, not its value. A null password
	                // would throw here and end up as a generic ClientException.
	                BaseLogHandler
	                        .debug(
	                                "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send()",
	                                true, "Host="
	                                      + WMSConfig
	                                              .getMailProperty()
	                                              .getMailSmtpHost()
	                                      + " Username="
	                                      + WMSConfig
	                                              .getMailProperty()
	                                              .getSmtpAuthenticationUsername()
	                                      + " PassLength="
	                                      + WMSConfig
	                                              .getMailProperty()
	                                              .getSmtpAuthenticationPassword()
	                                              .length());
	
	                t
	                        .connect(
	                                WMSConfig.getMailProperty()
	                                        .getMailSmtpHost(),
	                                WMSConfig.getMailProperty()
	                                        .getSmtpAuthenticationUsername(),
	                                WMSConfig.getMailProperty()
	                                        .getSmtpAuthenticationPassword());
	
	                BaseLogHandler
	                        .debug(
	                                "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send()",
	                                true, "Sending... (authenticated)!");
	
	                // sendMessage on a transport instance does not call saveChanges the way static
	                // Transport.send does, so headers such as Message-ID and the multipart content
	                // type must be updated first. getAllRecipients joins TO, CC and BCC into one
	                // list.
	                message.saveChanges();
	                t.sendMessage(message, message.getAllRecipients());
	
	                BaseLogHandler
	                        .debug(
	                                "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean.send()",
	                                true, "Mail sent (authenticated)!");
	                
	            } catch (Exception e) {
	                
	                // The exception is logged and rethrown unchanged, so whichever outer catch
	                // matches its type logs it a second time. The finally block closes the
	                // transport whether sending worked or not.
	                BaseLogHandler
	                        .error(
	                                "se.melritix.kss.ejb.service.sendmail.SendMailServicesBean",
	                                true, e);
	                
	                throw e;
	                
	            } finally {
	           
	                t.close();
	                
	            }
	
	        } else {
	        	
	            // Transport.send runs saveChanges itself and takes mail.smtp.host from the
	            // session.
	            Transport.send(message);
	            
	        }
    	
        } catch (AddressException e){
            
            // Address errors are reported as a ParameterException carrying one user-facing
            // validation message, and they are not logged.
            Vector errorVector = new Vector(1);
            
            errorVector.add("Ogiltig adress, kontrollera adressen och försök skicka igen.");
            
            throw new ParameterException(errorVector);
            
        } catch (SendFailedException e){
            
            // SendFailedException is caught before its superclass MessagingException, so send
            // failures get their own message and title. This includes a partial delivery reported
            // because of sendpartial, even though the mail went to the accepted recipients.
            BaseLogHandler.error("se.melritix.kss.ejb.service.sendmail.SendMailServicesBean", true, e);
            
            throw new ClientException("Det gick inte att skicka mailet.", "Sändfel", this.getClass().getName() + ".send()", "KSS", e);
            
        } catch (MessagingException e){
            
            BaseLogHandler.error("se.melritix.kss.ejb.service.sendmail.SendMailServicesBean", true, e);
            
            throw new ClientException("Ett meddelandefel uppstod.", "Meddelandefel", this.getClass().getName() + ".send()", "KSS", e);
            
        } catch (Exception e){

            // Anything else, such as a runtime error from a null field, ends here as a generic
            // ClientException with the original exception as cause.
            BaseLogHandler.error("se.melritix.kss.ejb.service.sendmail.SendMailServicesBean", true, e);
            
            throw new ClientException("Ett oväntat fel uppstod när mailet skulle skickas.", "Oväntat fel", this.getClass().getName() + ".send()", "KSS", e);
            
        }
        
    }

    /**
     * Save mail to file.
     * @param smb
     */
	private void saveMailToFile(SendMailBean smb) {
        
		
        File aFile = new File(WMSConfig.getMailProperty().getMailOutputFolder() + this.getFileName(smb));
        
        BufferedWriter writer;
        
        try {
            
        	// An existing file is never overwritten. Both this case and a failed createNewFile
        	// raise an IOException that the catch below only logs, so the mail is neither stored
        	// nor sent and send still returns normally.
        	if (aFile.exists()) {
                
        		throw new IOException("File [" + aFile.getPath()
                        + "] already exists");
                
        	}
            
            if (!aFile.createNewFile()) {
                
                throw new IOException("File  [" + aFile.getPath()
                        + "]  could not be created");
                
            }

            writer = null;
            
            try {
                
                // FileWriter uses the platform's default charset. The writer is closed in finally
                // even when writing fails, and that failure then reaches the IOException catch.
                writer = new BufferedWriter(new FileWriter(aFile));
                writer.write(this.formatMailToText(smb));
                writer.flush();
                
            } finally {
                
                if (writer != null) {writer.close();}
                
            }
            
            BaseLogHandler.info(this.getClass(), "Email stored in file="+aFile.getAbsolutePath());  
            
        } catch (IOException e) {
            
        	BaseLogHandler.error("se.melritix.kss.ejb.service.sendmail.SendMailServicesBean; file="+aFile.getAbsolutePath(), true, e);
        }
        
    }

    /**
     * Formats the mail headers and text as plain text.
     * @param smb
     * @return
     */
	private String formatMailToText(SendMailBean smb) {
        
		// Only From, To, Cc and Subject are written, then a blank line and the text. Bcc, footer
		// and attachments are left out, and a null field appears as the word null through string
		// concatenation.
		String mailAsText = "From: " + smb.getFromAddress() + "\n";
        
		mailAsText = mailAsText + "To: " + smb.getToAddress() + "\n";
        
		mailAsText = mailAsText + "Cc: " + smb.getCcAddress() + "\n";
        
		mailAsText = mailAsText + "Subject: " + smb.getSubject() + "\n\n";
        
		mailAsText = mailAsText + smb.getText();
        
		return mailAsText;
        
	}

    /**
     * Builds the file name from recipient, subject, current time and the
     * errand number found in the text.
     * @param smb
     * @return
     */
	private String getFileName(SendMailBean smb) {
        
		// The errand number is taken from the mail text: it runs from just after the marker up to
		// the next platform line separator.
		String text = smb.getText();
        
		String errandNoText = "Ärendenr - ";
        
		int index = text.indexOf(errandNoText);
        
		String errandNo = "";
        
		if (index != -1) {
            
            // commaIndex is the position of the next String.format("%n") separator after the
            // marker. If none follows, or it comes right after the marker, errandNo stays empty.
            // For example, with %n as "\n", the text "Ärendenr - 4711\nText" gives index 0,
            // startIndex 11, commaIndex 15 and errandNo "4711".
            int commaIndex = text.indexOf(String.format("%n"), index);
            
            int startIndex = index + errandNoText.length();
            
            if(commaIndex > startIndex) {
                
                errandNo = text.substring(startIndex, commaIndex);
                
            }
            
        }
        
        String fileName = smb.getToAddress() + '-' + smb.getSubject() + '-'
                + DateUtil.getNow().getTime() + '-' + errandNo + ".txt";
        
        // Backslash, slash and NUL become underscores, so recipient or subject text cannot add
        // directory levels to the output path.
        return fileName.replaceAll("[\\\\/\\x00]", "_");
    }
    
    /**
     * get mail addresses of the ones expected to handle 
     * 
     * @param districtId
     * @param caseTypeId
     * @return
     * @throws ApplicationException 
     */
    public String getMailAddressList(String districtId, String caseTypeId)
            throws ApplicationException {
        
        // Each lookup follows the same steps: get the connection factory, open the connection
        // named ArendeDB, take the CaseDAO from the factory registered as CASE_DAO_FACTORY, and
        // hand it the connection. The returned string is computed before finally closes the
        // connection, and errors from close are ignored.
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getMailAddressList(districtId, caseTypeId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            // Failure to obtain a connection becomes a ClientException about database access.
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            // An EJBException from the DAO is turned back into an ApplicationException by
            // ExceptionParser and rethrown. Any other exception is wrapped in an EJBException,
            // which is unchecked and so lies outside the declared ApplicationException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }

    /**
     * get mail addresses of the ones that will recieve emails on their action
     * or comment
     * 
     * @param caseId
     * @return
     * @throws ApplicationException 
     */
    public String getRecieversMailAddressList(String caseId) throws ApplicationException {
        
        // Same lookup steps and exception mapping as getMailAddressList, but it asks the DAO for
        // the addresses tied to a single case id.
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getRecieversMailAddressList(caseId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }
    
    /**
     * Same steps as getRecieversMailAddressList, delegating to the DAO's ForPreOrder query for the
     * case id.
     */
    public String getRecieversMailAddressListForPreOrder(String caseId) throws ApplicationException {
        
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getRecieversMailAddressListForPreOrder(caseId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }
    
    /**
     * Takes no arguments, so the DAO alone decides the recipient list; connection handling and
     * error mapping match the other lookups.
     */
    public String getRecieversForNetContract() throws ApplicationException {
        
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getRecieversForNetContract(conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }
    
    /**
     * get mail addresses of the ones expected to handle 
     * 
     * @param districtId
     * @param caseTypeId
     * @return
     * @throws ApplicationException 
     */
    public String getPerformerMailAddressList(String districtId, String caseTypeId, String performerUnitId)
            throws ApplicationException {
        
        // Like getMailAddressList, but it also passes the performer unit id to the DAO.
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getPerformerMailAddressList(districtId, caseTypeId, performerUnitId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }

    /**
     * get GSM-phonenumbers of the ones expected to handle 
     * 
     * @param districtId
     * @param caseTypeId
     * @return
     * @throws ApplicationException 
     */
    public String getSMSPhoneNumberList(String districtId, String caseTypeId)
            throws ApplicationException {
        
        // Phone-number counterpart of getMailAddressList, taking the same district and case type
        // arguments.
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getSMSPhoneNumberList(districtId, caseTypeId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }

    /**
     * get GSM-phonenumbers of those that will recieve emails on their action
     * 
     * @param caseId
     * @return
     * @throws ApplicationException 
     */
    public String getRecieversSMSPhoneNumberListForPreOrder(String caseId) throws ApplicationException {
        
        // Pre-order phone-number lookup for one case id, with the shared connection and exception
        // handling.
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getRecieversSMSPhoneNumberListForPreOrder(caseId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }

    /**
     * get GSM-phonenumbers of those that will recieve emails on their action
     * 
     * @param caseId
     * @return
     * @throws ApplicationException 
     */
    public String getRecieversSMSPhoneNumberList(String caseId) throws ApplicationException {
        
        // Phone-number counterpart of getRecieversMailAddressList for one case id.
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getRecieversSMSPhoneNumberList(caseId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }

    /**
     * get GSM-phonenumbers of the ones expected to handle 
     * 
     * @param districtId
     * @param caseTypeId
     * @return
     * @throws ApplicationException 
     */
    public String getPerformerSMSPhoneNumberList(String districtId, String caseTypeId, String performerUnitId)
            throws ApplicationException {
        
        // Phone-number counterpart of getPerformerMailAddressList, filtered by district, case type
        // and performer unit.
        ConnectionFactory connFty = null;
        
        Connection conn = null;
        
        CaseDAO dao = null;
        
        try {

            connFty = ConnectionFactory.getFactory();
            
            conn = connFty.getConnection("ArendeDB");
            
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
                    .getDAO();
            
            return dao.getPerformerSMSPhoneNumberList(districtId, caseTypeId, performerUnitId, conn);

        } catch (ConnectionFactoryException cfe) {
            
            throw new ClientException(
                    "Systemet kunde inte komma åt ärendeabasen.", "Databas",
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", cfe);
            
        } catch (EJBException ejbe) {
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            
            throw appe;
            
        } catch (Exception ce) {
            
            throw new EJBException(ce);
            
        } finally {
            
            try {
                
                if (conn != null) conn.close();
                
            } catch (Exception e) {
            }
            
        }
        
    }

	/**
	 * No connection or transport is held between calls, since every method opens and closes its
	 * own, so activation, passivation and removal have nothing to release.
	 */
	@Override
	public void ejbActivate() throws EJBException, RemoteException {
		
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
		
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException {
		
	}

	@Override
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		
		this.objCtx = sessionContext;
		
	}

}
