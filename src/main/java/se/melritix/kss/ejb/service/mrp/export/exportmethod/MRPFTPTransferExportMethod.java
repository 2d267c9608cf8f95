/*
 * Uploads each result file of an MRP export run to an FTP server using Apache Commons Net.
 * processExecute checks that there are files, then transferFilesToServer reads host, user,
 * password and an optional directory from the properties and, for every file, connects, logs in,
 * stores and logs out over the shared client field. Each failed step is logged and reported as
 * MRPExportMethodException, which processExecute passes through unchanged while wrapping any other
 * exception in one.
 */
package se.melritix.kss.ejb.service.mrp.export.exportmethod;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;

import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.exports.ExportUtil;

public class MRPFTPTransferExportMethod extends MRPExportCommand {

	private Properties ftpProps;
	/**
	 * One client is reused for every file, and each loop iteration opens and closes its own
	 * connection on it.
	 */
	private FTPClient ftpTo = new FTPClient();

	public MRPFTPTransferExportMethod(Properties ftpProps) {
		this.ftpProps = ftpProps;
	}

	@Override
	protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
		try {

			ExportMeterReadingVO criteria = input.getCriteria();
			ArrayList resultFiles = input.getResultFiles();

			if (hasExportFiles(resultFiles)) {
				logInformation("processExecute", "Påbörjar FTP-överföring.");
				transferFilesToServer(resultFiles, criteria);
				logInformation("processExecute", "Resultfiler överförda till FTP-server.");
			} else {
				logInformation("processExecute", "Inga resultatfiler att överföra till FTP-server.");
			}

		} catch (MRPExportMethodException  me){
			throw me;
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass().getName(), "processExecute", e.getMessage());
			throw new MRPExportMethodException("Failed to transfer file via ftp!", e);
		}
		return input;
	}

	/**
	 * @param resultFiles
	 * @param criteria
	 * @throws MRPExportMethodException
	 */
	private void transferFilesToServer(ArrayList resultFiles, ExportMeterReadingVO criteria)
			throws MRPExportMethodException {

		String hostName = ftpProps.getProperty("hostname");
		String userName = ftpProps.getProperty("username");
		String password = ftpProps.getProperty("password");
		String dir = ftpProps.getProperty("dir");

		// The directory is optional, but host, user and password are checked before any connection
		// is made, so a missing value fails without network traffic.
		if (!isSet(hostName) || !isSet(userName) || !isSet(password)) {
			throw new MRPExportMethodException("Host, user and password for FTP transfer must be set!");
		}

		for (int i = 0; i < resultFiles.size(); i++) {

			BatchResultFile rf = (BatchResultFile) resultFiles.get(i);

			// The stored name is derived from the export format rather than from the result file's
			// own name.
			String fileName = ExportUtil.getExportFileNameByExportType(criteria.getExportFormat(), "-1");

			String ftpReplyStr = "";
			int ftpReplyCode = -1;

			try {
				ftpTo.connect(hostName);
				ftpReplyCode = ftpTo.getReplyCode();
				ftpReplyStr = getReplyText(ftpTo);
				// 220 is the FTP greeting meaning the service is ready; the exception thrown here
				// is caught just below, so its text ends up inside the combined connection
				// message.
				if (ftpReplyCode != 220) {
					throw new MRPExportMethodException("FTP-servern sände inte välkomstkoden 220! Kan inte fortsätta.");
				}
				logInformation("processExecute", " Ansluten till servern. " + ftpReplyStr);

			} catch (Exception e) {
				ftpReplyStr = getReplyText(ftpTo);
				String message = "Det gick inte att ansluta till FTP-servern. "
						+ "Felmeddelande: " + e.getMessage()
						+ " Ev. meddelande från FTP-servern: " + ftpReplyStr;
				BaseLogHandler.error(this.getClass().getName(), "transferFilesToServer", message);
				throw new MRPExportMethodException(message);

			}

			try {
				ftpTo.login(userName, password);
				ftpReplyCode = ftpTo.getReplyCode();
				// 230 means the user is logged in; any other reply, such as 530 for rejected
				// credentials, ends the transfer with an exception.
				if (ftpReplyCode != 230) {
					ftpReplyStr = getReplyText(ftpTo);
					String message = "Det gick inte att logga in på FTP-servern. Felmeddelande: "
							+ ftpReplyStr;
					BaseLogHandler.error(this.getClass().getName(), "transferFilesToServer", message);
					throw new MRPExportMethodException(message);
				}
				ftpReplyStr = getReplyText(ftpTo);
				logInformation("processExecute", " Inloggningen gick bra. " + ftpReplyStr);

			} catch (Exception e) {
				ftpReplyStr = getReplyText(ftpTo);
				String message = "Det gick inte att logga in. "
						+ "Felmeddelande: " + e.getMessage()
						+ " Ev. meddelande från FTP-servern: " + ftpReplyStr;
				BaseLogHandler.error(this.getClass().getName(), "transferFilesToServer", message);
				throw new MRPExportMethodException(message);
			}

			try {
				// Skipped when no directory is configured, leaving the server's login directory as
				// the target.
				if (dir != null && !dir.equals("")) {
					ftpTo.changeWorkingDirectory(dir);
				}

				// The result file's bytes are streamed from memory; success needs both a true
				// result and reply 226, which signals a completed transfer.
				boolean storeOK = ftpTo.storeFile(fileName, new ByteArrayInputStream(rf.getFile()));
				ftpReplyCode = ftpTo.getReplyCode();
				if (!storeOK || ftpReplyCode != 226) {
					ftpReplyStr = getReplyText(ftpTo);
					String message = "Det gick inte att lagra filen på FTP-servern. "
							+ "Ev. meddelande från FTP-servern: " + ftpReplyStr;
					BaseLogHandler.error(this.getClass().getName(), "transferFilesToServer", message);
					throw new MRPExportMethodException(message);
				}

				ftpReplyStr = getReplyText(ftpTo);
				logInformation("processExecute", " Filen överförd till FTP-server. " + ftpReplyStr);

			} catch (Exception e) {
				ftpReplyStr = getReplyText(ftpTo);
				String message = "Det gick inte att lagra filen på FTP-servern. "
						+ "Felmeddelande: " + e.getMessage()
						+ " Ev. meddelande från FTP-servern: " + ftpReplyStr;
				BaseLogHandler.error(this.getClass().getName(), "transferFilesToServer", message);
				throw new MRPExportMethodException(message);
			}

			try {
				// Logout problems are only logged, since the file is already stored at this point.
				if (ftpTo.logout()) {
					ftpReplyStr = getReplyText(ftpTo);
					logInformation("processExecute", " Loggat ut från FTP-servern." + ftpReplyStr);
				} else {
					ftpReplyStr = getReplyText(ftpTo);
					logInformation("processExecute", " Ofarligt fel vid utloggning: " + ftpReplyStr);
				}
			} catch (Exception e) {
				ftpReplyStr = getReplyText(ftpTo);
				logInformation("processExecute", " Ofarligt fel vid utloggning: " + ftpReplyStr);
			} finally {
				// Disconnect runs after each file whether logout succeeded or not, and its own
				// IOException is ignored.
				try {
					ftpTo.disconnect();
				} catch (IOException ignore) {
				}
			}

		}

	}

	/**
	 * Treats null and the empty string alike as unset.
	 */
	private boolean isSet(String parameter) {
		return (parameter != null && !parameter.equals(""));
	}

	/**
	 * Returnera den setning FTP-servern skickat till FTP-klient objektet, som kan
	 * vara bra att visa i logger när det handlar om skellanden av något slag.
	 * 
	 * @param ftp
	 *          En FTP-klient
	 * @return Ett svarsmeddelande som servern returnerar
	 */
	public static String getReplyText(FTPClient ftp) {
		// Concatenates all reply lines without separators; if reading them throws, a text
		// describing that failure is returned instead, so callers building log messages never get
		// an exception from here.
		String s = "";

		try {
			String[] response = ftp.getReplyStrings();
			for (int i = 0; i < response.length; i++) {
				s += response[i];
			}
		} catch (Exception e) {
			s = "Det gick inte att hämta svarsmeddelande från FTP:n: " + e.getMessage();
		}

		return s;
	}

	/**
	 * A null list counts as having no files.
	 */
	private boolean hasExportFiles(ArrayList resultFiles) {
		return (resultFiles != null && resultFiles.size() != 0);
	}

}
