/*
 * Wraps text content as an import file: a new ImportFilestoreVO is attached to a
 * CompositeImportFile, stamped with the current time and the importing user, then filled with the
 * content encoded in the given charset, its byte length, type, mime type and name.
 */
package se.melritix.kss.ejb.service.imports;

import java.io.UnsupportedEncodingException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ImportUtil {

	public static CompositeImportFile generateImportFileFromContent(String fileAsString, String encoding, String importUser, String importFileType, String mimetype, String fileName) {

		byte[] bf=null;
		CompositeImportFile cif = new CompositeImportFile();
		ImportFilestoreVO ifs = new ImportFilestoreVO();
		try {
			// Attached before anything can fail, so on an unsupported encoding the caller still
			// gets the store, holding only date, user and type.
			cif.setImportFileStore(ifs);
			ifs.setCreateDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss"));
			ifs.setCreatedBy(importUser);
			ifs.setFileType(importFileType);
			// pads content larger than 16 MB whose length leaves a remainder of 1 modulo 4
			if (fileAsString.length() > (1024 * 1024 * 16) && fileAsString.length() % 4 == 1) {
				fileAsString += "\n";
			}
			bf = fileAsString.getBytes(encoding);
			ifs.setFile(bf);
			// The length counts encoded bytes, not characters; in UTF-8 the one-character string
			// "é" gives "2".
			ifs.setFileLength("" + bf.length);
			ifs.setFileMeta(importFileType);
			ifs.setFileMime(mimetype);
			ifs.setFileName(fileName);

		} catch (UnsupportedEncodingException e) {

			BaseLogHandler.error("se.melritix.kss.ejb.service.imports.ImportUtil", false, e);
		}
		return cif;
	}

}
