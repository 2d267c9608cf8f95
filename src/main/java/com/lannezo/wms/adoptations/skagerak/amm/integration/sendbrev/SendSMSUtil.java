/*
 * Writes SMS messages as files into the configured SMS output folder, one file per installation
 * id, each holding the phone number, a space and the message text. The collection overload builds
 * the text for each BookingCaseComposite with CustomerMessage template 4 and its MOBIL phone
 * number. It logs and skips any entry that fails, so the others are still written. If a file for
 * the same installation already exists, it is first copied to a timestamped backup and then
 * deleted.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

import com.lannezo.wms.adoptations.skagerak.amm.customercomm.CustomerMessage;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class SendSMSUtil {

    /**
     * Copies the file line by line without line separators, so a multi-line file becomes one line
     * in the backup. Any failure is only logged, so the caller goes on to delete the original even
     * if no backup was written.
     */
    private static void saveCopy(File aFile,String file) throws IOException{
      try {
          // The backup name appends ".old." and the current milliseconds, so repeated backups for
          // one installation don't overwrite each other.
          File backup = new File(file + ".old."+ (new Date()).getTime());
          BufferedReader reader = null;
          BufferedWriter writer = null;
          try {
            writer= new BufferedWriter(new FileWriter(backup));
            reader= new BufferedReader(new FileReader(aFile));
            String line = reader.readLine();
            while(line!=null){
              writer.write(line);
              line = reader.readLine();
            }
            writer.flush();
          } finally {
            try {
              if (writer != null) {
                writer.close();
              }
            } catch (Exception e) {

            }
            try {
              if (reader != null) {
                reader.close();
              }
            } catch (Exception e) {
            }
          }
      } catch (Exception e) {
        BaseLogHandler.error("SendSMSUtil","saveCopy",e);
      }
    }

	public static void doSendSMS(Collection data) {
      Iterator i = data.iterator();
      while(i.hasNext()){
        BookingCaseComposite bcc = (BookingCaseComposite) i.next();
        try {
          String sms = CustomerMessage.getMessage(4,bcc);
          String phoneNumber = bcc.getPhoneNumber("MOBIL");
          InstallationBeanData iInfo = bcc.getCaseData().getInstallationInfo();
          doSendSMS(phoneNumber,sms,iInfo.getIInstallationId());
        } catch (Exception e) {
          BaseLogHandler.error("SendReminderMessageFunction","createMessage",e);
        }
      }
    }

  public static void doSendSMS(String phoneNumber, String message , String installationId) throws IOException {
    String path = WMSConfig.getSmsProperty().getSmsOutputFolder();
    // Skapa filnamn
    String file = path+installationId+".tmp";
    File aFile = new File(file);
    // Om fil existerar- spara en kopia på fildisk och ta sedan bort
    if(aFile.exists()){
      // The backup base omits ".tmp", giving for example "/sms/42.old.<millis>".
      saveCopy(aFile, path+installationId);
      if(!aFile.delete()){
        throw new IOException("Old file could not be deleted");
      }
    }
    // Fails if the file appeared again after the delete.
    if(!aFile.createNewFile()){
      throw new IOException("File could not be created");
    }
    BufferedWriter writer = null;
    try {
      writer= new BufferedWriter(new FileWriter(aFile));
      // Writes a single line with no trailing newline.
      writer.write(""+phoneNumber+" "+message+"");
      writer.flush();
    } finally {
      if(writer!=null){
        writer.close();
      }
    }
  }
}
