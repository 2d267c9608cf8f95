/*
 * Pairs an import file record with its file-store record. CompositeImportExecution indexes these
 * pairs by the file store's file type, so importFileStore must be set before such a lookup.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CompositeImportFile extends KSSSerializer implements Serializable
{

	public ImportFileVO importFile = null;

	public ImportFilestoreVO importFileStore = null;

	public ImportFileVO getImportFile()
	{
		return importFile;
	}

	public void setImportFile(ImportFileVO importFile)
	{
		this.importFile = importFile;
	}

	public ImportFilestoreVO getImportFileStore()
	{
		return importFileStore;
	}

	public void setImportFileStore(ImportFilestoreVO importFileStore)
	{
		this.importFileStore = importFileStore;
	}

}
