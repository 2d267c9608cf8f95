package com.norlelor.wms.ext.batch.util;

import com.lannezo.exception.ConstraintException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Toolkit for Batchjobs
 */
public class BatchJobUtil {


  /**
   * Copies a file to a remote location with ftp.
   * 
   * @param generatedFile Generated file 
   * @param properties Remote FTP parameters
   * @param fileName File name in the remote location
   * @return the remote file name
   * @throws ConstraintException if the transfer fails
   */
  public static String ftp(File generatedFile, Properties properties, String fileName)
      throws ConstraintException {
    // The file is uploaded to remotedir/tmp first and then renamed into remotedir, so a reader of
    // remotedir never sees a half-written file.
    FTPClient ftp = new FTPClient();
    String remoteFileName = fileName;
    try {
      // Connect to remote server
      ftp.connect(properties.getProperty("servername"), Integer
          .parseInt(properties.getProperty("serverport")));
      // The login result is not checked here; a refused login shows up in the reply code checked
      // below.
      ftp.login(properties.getProperty("username"), properties.getProperty("userpwd"));

      // Set binary mode for transferring
      ftp.setFileType(FTP.BINARY_FILE_TYPE);

      // Get reply from FTP-server
      int reply = ftp.getReplyCode();
      // Only a 2xx reply counts as success.
      if (!FTPReply.isPositiveCompletion(reply)) {
        // Disconnect and throw exception if connection is refused
        ftp.disconnect();
        // This ConstraintException is not an IOException, so the catch below does not wrap it.
        throw new ConstraintException("FTP servern nekade tkomst.\n");
      }

      BaseLogHandler.debug(
        "com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob", true,
          "Directory: " + properties.getProperty("remotedir") + "/tmp");
      // Check if tmp-library can be found.
      boolean flag = ftp.changeWorkingDirectory(properties.getProperty("remotedir") + "/tmp");
      if (!flag) {
        // If not, logout and throw exception.
        ftp.logout();
        throw new ConstraintException("Det finns inget tmp-bibliotek.\n");
      }

      BaseLogHandler.debug(
        "com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob", true,
          "Remote filename is " + fileName);
      // Store file in tmp-directory
      try (FileInputStream input = new FileInputStream(generatedFile)) {
        // The remote name is relative to the tmp working directory.
        flag = ftp.storeFile(remoteFileName, input);
      }
      // Each failure path logs out before throwing, but it does not disconnect.
      if (!flag) {
        // If it doesn't work, logout and throw exception
        ftp.logout();
        throw new ConstraintException("Det gick inte att flytta ver filen.\n");
      }

      BaseLogHandler.debug(
        "com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob", true,
          "Moving file out from directory tmp");
      // Change working directory, move file out "tmp" and logoff.
      ftp.changeWorkingDirectory(properties.getProperty("remotedir"));
      // From remotedir, "tmp/name" moves the file out of tmp under the same name.
      flag = ftp.rename("tmp/" + remoteFileName, remoteFileName);
      if (!flag) {
        ftp.logout();
        throw new ConstraintException(
            "Det gick inte att flytta ut filen en niv ifrn tmp-biblioteket.\n");
      }
      ftp.logout();
      return remoteFileName;

    } catch (IOException e) {
      // Every IOException, including a non-numeric port from parseInt, ends in the same generic
      // ConstraintException, and its cause is dropped.
      if (ftp.isConnected()) {
        try {
          ftp.disconnect();
        } catch (IOException f) {
          // do nothing
        }
      }
      throw new ConstraintException("Ngot gick fel vid ftp-verfringen.\n");
    }

  }

}
