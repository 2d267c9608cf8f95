/*
 * Runs a configured FTP batch job that first uploads local files to a server and then downloads
 * matching remote files, logging each step as a numbered row under one transaction id. execute
 * reads the job parameters into fields (host, user, password, file type, transfer mode, activated
 * flag) and then runs the export loop followed by the import loop. Each loop walks numbered
 * property groups (suffix 1, 2, ...) until the remote dir key for the next number is missing.
 * Every import group, and every export group that has local files, connects through connect, login
 * and setFTPMode on the one shared FTPClient and closes with logout. A failed transfer or move
 * marks the batch result as ERROR and rethrows, which ends the whole job.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.mrp.export.exportmethod.MRPExportMethodException;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Exporterar och importerar filer via FTP.
 */
public class TransferFilesFromToSemkoBatchJob extends BatchJob {
  /**
   * One client is reused for every connection; connect, login, setFTPMode and logout act on it in
   * that order for each property group.
   */
  private FTPClient ftp = new FTPClient();
  /**
   * Set at the start of execute and shared by every log row of a run.
   */
  private String batchTxId = "";
  /**
   * Row counter for logMessage, incremented after each use so rows are numbered 1, 2, 3 and so on.
   */
  private int logRowNum = 1;
  /**
   * -1 means not configured, and setFTPMode then leaves the client's file type as it is.
   */
  private int transferFileType = -1;
  /**
   * -1 means not configured, and setFTPMode then leaves the client's transfer mode as it is.
   */
  private int transferMode = -1;
  private String hostName = "";
  private String userName = "";
  private String password = "";
  /**
   * Overwritten in execute from transfer.activated; new Boolean gives true only for the text true
   * in any letter case, so a missing or other value turns the job off.
   */
  private boolean activated = true;

  /**
   * Adds the next row number and a timestamp prefix, then forwards to the six-argument logMessage
   * with both index arguments null.
   */
  protected void logMessage(
    String status,
    String description)
    throws Exception {
    logMessage(batchTxId, String.valueOf(logRowNum++), status, null, null, KSSUtil.getDateTimeAsString() + " - " + description);
  }

  /**
   * Exports run before imports. An inactive job logs and throws before any connection is made.
   */
  public BatchResultCompositeVO execute(
    BatchResultCompositeVO resultComposite)
    throws Exception {
    batchTxId = getNextTransactionId();
    Properties ftpProps = getParametersAsProperties();
    try {
      // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
      // a missing key also leaves the field at -1.
      transferMode = Integer.parseInt(ftpProps.getProperty("transfer.mode"));
    } catch (NumberFormatException ignore) {
    }
    try {
      transferFileType = Integer.parseInt(ftpProps.getProperty("transfer.file.type"));
    } catch (NumberFormatException ignore) {
    }

    try {
      activated = new Boolean(ftpProps.getProperty("transfer.activated")).booleanValue();
    } catch (Exception ignore) {
    }

    hostName = ftpProps.getProperty("hostname");
    userName = ftpProps.getProperty("username");
    password = ftpProps.getProperty("password");

    // The password is kept in its field but not logged; the other settings are logged for
    // diagnosis.
    logMessage("OK", "hostname=" + hostName);
    logMessage("OK", "username=" + userName);
    logMessage("OK", "transfer.file.type=" + transferFileType);
    logMessage("OK", "transfer.mode=" + transferMode);
    logMessage("OK", "activated=" + activated);

    if (!activated) {
      logMessage("FAILED", "Batchjobbet är inte aktiverat. Var vänlig och sätt transfer.activated=true för att aktivera.");
      throw new Exception("Batchjobbet är inte aktiverat. Var vänlig och sätt transfer.activated= till true för att aktivera.");
    }
    exporteraFiler(ftpProps, resultComposite);
    importeraFiler(ftpProps, resultComposite);

    return resultComposite;
  }

  /**
   * For each group i, downloads the files in import.remote.dir.i whose names match the optional
   * prefix and suffix into import.local.dir.i, then renames each on the server into
   * import.remote.backup.dir.i. Example: with remote dir in/data, backup dir in/done and file
   * a.txt, the rename goes from in/data/a.txt to in/done/a.txt.
   */
  private void importeraFiler(
    Properties ftpProps,
    BatchResultCompositeVO resultComposite)
    throws Exception {
    int i = 1;
    while (ftpProps.getProperty("import.remote.dir.".concat(i + "")) != null) {
      logMessage("OK", "*********** Filimport [" + i + "] ***********");

      String startsWith = ftpProps.getProperty("import.remote.files.startwith.".concat(i + ""));
      String endsWith = ftpProps.getProperty("import.remote.files.endswith.".concat(i + ""));
      String remoteDir = ftpProps.getProperty("import.remote.dir.".concat(i + ""));
      String localDir = ftpProps.getProperty("import.local.dir.".concat(i + ""));
      String remoteBackDirS = ftpProps.getProperty("import.remote.backup.dir.".concat(i + ""));
      // Uses a backslash only when the remote dir contains one, so C:\in gives a backslash and
      // in/data gives a slash.
      String DIR_SEPARATOR = remoteDir != null && remoteDir.indexOf("\\") != -1 ? "\\" : "/";
      // Incremented before the body so that the continue for an empty listing still moves on to
      // the next group.
      i++;

      logMessage("OK", "import.remote.files.startwith=" + startsWith);
      logMessage("OK", "import.remote.files.endswith=" + endsWith);
      logMessage("OK", "import.remote.dir=" + remoteDir);
      logMessage("OK", "import.local.dir=" + localDir);
      logMessage("OK", "DIR_SEPARATOR" + DIR_SEPARATOR);

      // Connects even when no file will match, because the remote listing needs a session.
      connect(hostName);
      login(userName, password);
      setFTPMode();

      String[] resultFiles = getFilesInRemoteFolder(remoteDir, startsWith, endsWith);
      logMessage("OK", "Hittade " + (resultFiles.length == 0 ? "inga" : resultFiles.length + "") + " filer.");

      // No matching files is not an error: the session is closed and the next group runs.
      if (resultFiles.length == 0) {
        logout();
        continue;
      }

      for (int j = 0; j < resultFiles.length; j++) {
        String rf = resultFiles[j];
        try {
          // Names come relative to the remote dir entered in getFilesInRemoteFolder, so the bare
          // name is retrieved from the current directory.
          transferFileFromServer(rf, new File(localDir));
          logMessage("OK", "Överföring av fil utförd.");
        } catch (Exception e) {
          e.printStackTrace(System.out);
          logMessage("FAILED", "FTP av fil misslyckades. " + e.getMessage());
          markBatchJobAsFailed(resultComposite);
          throw e;
        }
        try {
          String to = remoteBackDirS + DIR_SEPARATOR + rf;
          String from = remoteDir + DIR_SEPARATOR + rf;
          // A false result is only logged as FAILED and the loop goes on; only an exception stops
          // the job.
          boolean ok = ftp.rename(from.toString(), to.toString());
          logMessage(ok ? "OK" : "FAILED", "Flytta fil " + "från " + from + " till " + to + ".");
        } catch (Exception e) {
          e.printStackTrace(System.out);
          logMessage("FAILED", "FTP av fil misslyckades. " + e.getMessage());
          markBatchJobAsFailed(resultComposite);
          throw e;
        }
      }
      logout();
    }
  }

  /**
   * For each group i, uploads every regular file in export.local.dir.i to export.remote.dir.i and
   * then moves it into export.local.backup.dir.i, so a later run does not send it again. A group
   * whose local dir is empty or unreadable is skipped without connecting.
   */
  private void exporteraFiler(
    Properties ftpProps,
    BatchResultCompositeVO resultComposite)
    throws Exception {
    int i = 1;
    while (ftpProps.getProperty("export.remote.dir.".concat(i + "")) != null) {
      logMessage("OK", "*********** Filexport [" + i + "] ***********");

      String remoteDir = ftpProps.getProperty("export.remote.dir.".concat(i + ""));
      String localDir = ftpProps.getProperty("export.local.dir.".concat(i + ""));
      String localBackDirS = ftpProps.getProperty("export.local.backup.dir.".concat(i + ""));
      i++;

      logMessage("OK", "export.remote.dir=" + remoteDir);
      logMessage("OK", "export.local.dir=" + localDir);
      logMessage("OK", "export.local.backup.dir=" + localBackDirS);

      File[] resultFiles = getFilesInLocalFolder(localDir);
      logMessage("OK", "Hittade " + (resultFiles.length == 0 ? "inga" : resultFiles.length + "") + " filer.");

      if (resultFiles.length == 0) {
        continue;
      }
      File localBackDir = new File(localBackDirS);

      connect(hostName);
      login(userName, password);
      setFTPMode();

      for (int j = 0; j < resultFiles.length; j++) {
        File rf = resultFiles[j];
        try {
          // j == 0 makes transferFile create and enter the remote dir for the first file only;
          // later files go to the same working directory.
          transferFile(remoteDir, j == 0, rf);
          logMessage("OK", "Överföring av fil utförd.");
        } catch (Exception e) {
          e.printStackTrace(System.out);
          logMessage("FAILED", "FTP av fil misslyckades. " + e.getMessage());
          markBatchJobAsFailed(resultComposite);
          throw e;
        }
        try {
          // The backup move happens only after a successful upload, so a file whose upload failed
          // stays in the local dir.
          transferFileToBackupDir(rf, localBackDir);
        } catch (Exception e) {
          e.printStackTrace(System.out);
          logMessage("FAILED", "Flytta filen till backup dir misslyckades. " + e.getMessage());
          markBatchJobAsFailed(resultComposite);
          throw e;
        }
      }
      logout();
    }
  }

  /**
   * Moves the file into the backup dir, creating the dir if needed. If the first rename fails, for
   * example because a file of that name is already there, it retries with the current millis
   * inserted: report.csv becomes report_1234.csv and README becomes README_1234. It throws
   * IOException only when the second rename also fails.
   */
  private void transferFileToBackupDir(
    File resultFile,
    File localBackDir)
    throws Exception {
    localBackDir.mkdirs();
    File bkFile = new File(localBackDir, resultFile.getName());
    boolean ok = resultFile.renameTo(bkFile);
    if (!ok) {
      logMessage("FAILED", "Flyttar fil " + resultFile.getName() + " till backup directory " + localBackDir);

      String file = bkFile.getName();
      // tidsstämpel före filändelsen, eller sist om filen saknar ändelse
      int dot = file.lastIndexOf(".");
      if (dot < 0) {
        dot = file.length();
      }
      file = file.substring(0, dot) + "_" + System.currentTimeMillis() + "" + file.substring(dot);
      bkFile = new File(bkFile.getParent(), file);
      ok = resultFile.renameTo(bkFile);
    }

    logMessage("OK", "Flyttar fil " + resultFile.getName() + " till backup directory " + localBackDir);

    if (!ok) {
      logMessage("FAILED", "Flyttar fil " + resultFile.getName() + " till backup directory " + localBackDir);
      throw new IOException("Kunde inte flytta filen.");
    }
  }

  /**
   * Lists only regular files, skipping subdirectories. A missing or unreadable dir makes listFiles
   * return null, and any exception is caught; both cases give an empty array.
   */
  private File[] getFilesInLocalFolder(String localDir) {
    try {
      File f = new File(localDir);
      File[] resultFiles = f.listFiles(
          new java.io.FileFilter() {
            public boolean accept(
              File pathname) {
              return pathname.isFile();
            }
          });
      resultFiles = (resultFiles == null) ? new File[0] : resultFiles;
      return resultFiles;
    } catch (Exception ignore) {
      return new File[0];
    }
  }

  /**
   * Enters dir on the server and returns the names there that start with startsWith and end with
   * endsWith; a null prefix or suffix is not checked. Failing to enter dir throws, but any error
   * while listing or filtering gives an empty array. Example: prefix IN_ and suffix .xml keep
   * IN_1.xml and drop IN_1.txt.
   */
  private String[] getFilesInRemoteFolder(
    String dir,
    String startsWith,
    String endsWith)
    throws Exception {
    boolean ok = ftp.changeWorkingDirectory(dir);
    logMessage(ok ? "OK" : "FAILED", "chdir=" + dir);
    if (!ok) {
      throw new IOException("Kunde inte chdir=" + dir);
    }
    try {
      // If listNames returns null, the loop throws and the catch below returns an empty array.
      String[] files = ftp.listNames();
      logMessage("OK", "Det finns " + (files != null ? String.valueOf(files.length) : "inga") + " filer i dir.");
      List fl = new ArrayList();

      for (int i = 0; i < files.length; i++) {
        boolean isRightFile = true;
        String fileName = files[i];
        if (startsWith != null) {
          isRightFile = isRightFile && fileName.startsWith(startsWith);
        }
        if (endsWith != null) {
          isRightFile = isRightFile && fileName.endsWith(endsWith);
        }
        if (isRightFile) {
          fl.add(fileName);
          logMessage("OK", "Lägger till fil '" + fileName + "' för överföring.");
        } else {
          logMessage("OK", "Ingorerar fil '" + fileName + "', uppfyller inte villkoret: börjar med='" + startsWith + "' slutar med='" + endsWith + "'");
        }
      }
      files = new String[fl.size()];
      files = (String[]) fl.toArray(files);
      return files;
    } catch (Exception ignore) {
      return new String[0];
    }
  }

  /**
   * Only sets the status; the caller still rethrows the exception.
   */
  private void markBatchJobAsFailed(
    BatchResultCompositeVO resultComposite) {
    resultComposite.getBatchResult().setBrStatus(ERROR);
  }

  /**
   * Called after every login so that each new session gets the configured type and mode.
   */
  private void setFTPMode()
    throws IOException {
    if (transferFileType != -1) {
      ftp.setFileType(transferFileType);
    }
    if (transferMode != -1) {
      ftp.setFileTransferMode(transferMode);
    }
  }

  /**
   * Expects reply 220 after connecting. The MRPExportMethodException thrown for any other code is
   * caught below along with connect failures, logged, and rethrown as an IOException carrying the
   * server's reply text.
   */
  private void connect(
    String hostName)
    throws Exception {
    String ftpReplyStr;
    try {
      ftp.connect(hostName);
      int ftpReplyCode = ftp.getReplyCode();
      ftpReplyStr = getReplyText(ftp);
      if (ftpReplyCode != 220) {
        logMessage("FAILED", "Anluta till servern. Felmeddelande 1: " + ftpReplyStr);
        throw new MRPExportMethodException("FTP-servern sände inte välkomstkoden 220! Kan inte fortsätta.");
      }
      logMessage("OK", "Ansluta till servern.");
    } catch (Exception e) {
      ftpReplyStr = getReplyText(ftp);
      String message = "Det gick inte att ansluta till FTP-servern. Felmeddelande: " + e.getMessage() + " Ev. meddelande från FTP-servern:  " +
          ftpReplyStr;
      BaseLogHandler.error(getClass().getName(), "transferFilesToServer", message);
      logMessage("FAILED", "Anluta till servern. Felmeddelande 2: " + ftpReplyStr);
      throw new IOException(message);
    }
  }

  /**
   * Uploads the local file under its own name into the current remote directory and counts as done
   * only when storeFile returns true and the reply is 226. Every failure, including its own
   * IOException, reaches the catch and is rethrown as an IOException with the reply text appended.
   */
  private void transferFile(
    String remoteDir,
    boolean enterDir,
    File rf)
    throws IOException {
    String ftpReplyStr;
    try {
      // The directory is made and entered for the first file only; a relative remoteDir entered
      // again would nest it inside itself.
      if (enterDir && remoteDir != null && !remoteDir.equals("")) {
        boolean ok = ftp.makeDirectory(remoteDir);
        // de flesta fel at ok
        ok = ftp.changeWorkingDirectory(remoteDir);
        // A failed chdir is only logged; the upload then goes to whatever directory is current.
        logMessage(ok ? "OK" : "FAILED", "chdir=" + remoteDir);
      }

      logMessage("OK", "Startar överföringen av fil " + rf.getName() + " till " + remoteDir);

      //*** Transfer Files
      InputStream in = new FileInputStream(rf);
      boolean storeOK = ftp.storeFile(rf.getName(), in);
      in.close();

      int ftpReplyCode = ftp.getReplyCode();

      if (!storeOK || ftpReplyCode != 226) {
        ftpReplyStr = getReplyText(ftp);
        String message = "Det gick inte att lagra filen på FTP-servern. Ev. meddelande från FTP-servern: " + ftpReplyStr;
        BaseLogHandler.error(getClass().getName(), "transferFilesToServer", message);
        throw new IOException(message);
      }

      String ftpReplyStr1 = getReplyText(ftp);
      logMessage("OK", "Filen överförd till FTP-server. " + ftpReplyStr1);
    } catch (Exception e) {
      ftpReplyStr = getReplyText(ftp);
      String message = "Det gick inte att lagra filen på FTP-servern. Felmeddelande: " + e.getMessage() + " Ev. meddelande från FTP-servern: " +
          ftpReplyStr;
      BaseLogHandler.error(getClass().getName(), "transferFilesToServer", message);
      throw new IOException(message);
    }
  }

  /**
   * Downloads a file from the current remote directory into dir under the same name, creating dir
   * as needed. The name must be a plain file name, so the local path stays inside dir. Failures
   * are rethrown as IOException with the server reply.
   */
  private void transferFileFromServer(
    String file,
    File dir)
    throws IOException {
    String ftpReplyStr;
    try {
      if (!isPlainFileName(file)) {
        throw new IOException("Ogiltigt filnamn: " + file);
      }
      dir.mkdirs();
      File f = new File(dir, file);

      logMessage("OK", "Startar överföringen av fil " + file + " till " + f);
      // Retrieve file from the ftp remote server
      FileOutputStream fout = new FileOutputStream(f);
      // Success is judged by the return value of retrieveFile alone.
      boolean storeOK = ftp.retrieveFile(file, fout);
      fout.close();

      ftpReplyStr = getReplyText(ftp);

      ftp.getReplyCode();
      if (!storeOK) {
        logMessage("FAILED", "Filen överförd. " + ftpReplyStr);
        ftpReplyStr = getReplyText(ftp);
        throw new IOException("Kunde inte föra över fil Filen överförd");
      }
      logMessage("OK", "Filen överförd. " + ftpReplyStr);
    } catch (Exception e) {
      ftpReplyStr = getReplyText(ftp);
      String message = "Det gick inte att lagra filen på FTP-servern. Felmeddelande: " + e.getMessage() + " Ev. meddelande från FTP-servern: " +
          ftpReplyStr;
      BaseLogHandler.error(getClass().getName(), "transferFilesToServer", message);
      throw new IOException(message);
    }
  }

  /**
   * Expects reply 230. Any other code is logged and thrown, and the catch rethrows that and every
   * other exception as an IOException with the latest reply text.
   */
  private void login(
    String userName,
    String password)
    throws Exception {
    String ftpReplyStr;
    try {
      ftp.login(userName, password);
      int ftpReplyCode = ftp.getReplyCode();
      if (ftpReplyCode != 230) {
        String ftpReplyStr1 = getReplyText(ftp);
        String message = "Det gick inte att logga in på FTP-servern. Felmeddelande: " + ftpReplyStr1;
        BaseLogHandler.error(getClass().getName(), "transferFilesToServer", message);
        logMessage("FAILED", "Logga in på servern. Felmeddelande 1:" + ftpReplyStr1);
        throw new IOException(message);
      }
      ftpReplyStr = getReplyText(ftp);
      logMessage("OK", "Logga in på servern." + ftpReplyStr);
    } catch (Exception e) {
      ftpReplyStr = getReplyText(ftp);
      String message = "Det gick inte att logga in. Felmeddelande: " + e.getMessage() + " Ev. meddelande från FTP-servern: " + ftpReplyStr;
      BaseLogHandler.error(getClass().getName(), "transferFilesToServer", message);
      logMessage("FAILED", "Logga in på servern. Felmeddelande 2:" + ftpReplyStr);
      throw new IOException(message);
    }
  }

  /**
   * Never throws: a refused or failing logout is logged as a harmless OK row, and disconnect in
   * finally always runs so that the next group can connect again with the same client.
   */
  private void logout() {
    try {
      String ftpReplyStr;
      try {
        boolean success = ftp.logout();
        if (success) {
          String ftpReplyStr1 = getReplyText(ftp);
          logMessage("OK", "Logga ut från FTP-servern. - " + ftpReplyStr1);
        } else {
          ftpReplyStr = getReplyText(ftp);
          logMessage("OK", "Ofarligt fel vid utloggning: " + ftpReplyStr);
        }
      } catch (Exception e) {
        ftpReplyStr = getReplyText(ftp);
        try {
          logMessage("OK", "Ofarligt fel vid utloggning: " + ftpReplyStr);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    } finally {
      try {
        ftp.disconnect();
      } catch (IOException ignore) {
      }
    }
  }

  private boolean isSet(
    String parameter) {
    return parameter != null && !parameter.equals("");
  }

  /**
   * Accepts a name only when it is non-empty, is not . or .., contains no / or \, and File.getName
   * returns it unchanged. For example a.txt passes, while ../a.txt and sub/a.txt fail.
   */
  private static boolean isPlainFileName(
    String name) {
    return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..") &&
        name.indexOf('/') == -1 && name.indexOf('\\') == -1 && new File(name).getName().equals(name);
  }

  /**
   * Joins the last reply lines with no separator. If reading them throws, it returns an
   * explanatory message instead, so callers can always append the result to a log text.
   */
  public static String getReplyText(
    FTPClient ftp) {
    String s = "";
    try {
      String response[] = ftp.getReplyStrings();
      for (int i = 0; i < response.length; i++) {
        s = s + response[i];
      }
    } catch (Exception e) {
      s = "Det gick inte att hämta svarsmeddelande från FTP:n: " + e.getMessage();
    }
    return s;
  }

  /**
   * Prints the timestamped name that the backup rename rule would give for a fixed local path, and
   * only when that file exists.
   */
  public static void main(
    String[] args) {
    File f = new File("C:\\batchtranfercomposite.xml");
    if (f.exists()) {
      String file = f.getName();
      file = file.substring(0, file.lastIndexOf(".")) + "_" + System.currentTimeMillis() + "" + file.substring(file.lastIndexOf("."));
      f = new File(f.getParent(), file);
      System.out.println("file = " + f);
    }
  }
}
