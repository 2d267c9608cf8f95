/*
 * Static helpers that give batch export jobs their remote services. Each retrieve method looks up
 * a home interface through EJBHomeFactory under a fixed name and calls create on it. notifyByMail
 * uses the mail service to send a text message from a fixed sender with a fixed subject.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.exports;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.mail.SendMailBean;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.exports.itf.ExportsManager;
import se.melritix.kss.ejb.service.exports.itf.ExportsManagerHome;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;

public class SemkoExportCommon {
	
	
	
	/**
	 * Any Throwable from the lookup, the bean creation or the send is rethrown as a plain
	 * Exception with a fixed message, so callers only learn that mailing failed.
	 */
	public static void notifyByMail(final String mailAdresses, final String message) throws Exception {
		
		
		try {
			SendMailServices mailService = retrieveMailService();
			
			SendMailBean mail = new SendMailBean();
			
			mail.setFromAddress("batch@sender.example");
			// The address string is passed to the mail bean exactly as the caller supplied it.
			mail.setToAddress(mailAdresses);
			mail.setText(message);
			mail.setSubject("Meddelande från batchen för avl.export till SEMKO");
			mailService.send(mail);
			
		
		} catch(Throwable t) {
			throw new Exception("Failed sending mail.");
		}
		
	}
	
	/**
	 * Performs a new lookup and create on every call; nothing is cached between mails.
	 */
	private static SendMailServices retrieveMailService() throws HomeFactoryException, CreateException, RemoteException {
		
		SendMailServicesHome home = (SendMailServicesHome)EJBHomeFactory.getFactory().lookUpHome(SendMailServicesHome.class,"ejb/service/sendmail/SendMailServices");
		SendMailServices service = home.create();
		return service;
		
		
	}

	/**
	 * Uses the same lookup-and-create pattern; lookup, creation and remote errors propagate to the
	 * caller unwrapped.
	 */
	public static ExportsManager retrieveExportService() throws HomeFactoryException, CreateException, RemoteException{

		ExportsManagerHome home = (ExportsManagerHome) EJBHomeFactory.getFactory().lookUpHome(ExportsManagerHome.class, 
				"ejb/service/exports/ExportsManager");
		ExportsManager service = home.create();
		return service;
	}

	/**
	 * Works like retrieveExportService but for the imports service under its own lookup name.
	 */
	public static ImportsManager retrieveImportService() throws HomeFactoryException, CreateException, RemoteException {
		ImportsManagerHome home = (ImportsManagerHome)EJBHomeFactory.getFactory().lookUpHome(ImportsManagerHome.class,"ejb/service/imports/ImportsManager");
		ImportsManager service = home.create();
		return service;
	}
	
	
	
	
	
	
}
