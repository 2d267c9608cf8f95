package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Groups one import execution with its files and gives lookup by file type.
 */
public class CompositeImportExecution extends KSSSerializer implements Serializable
{

	public ImportExecutionVO importExecution = null;

	public ArrayList importFiles = null;

	public Hashtable hash = null;

	public ImportExecutionVO getImportExecution()
	{
		return importExecution;
	}

	public void setImportExecution(ImportExecutionVO importExecution)
	{
		this.importExecution = importExecution;
	}

	public ArrayList getImportFiles()
	{
		return importFiles;
	}

	public void setImportFiles(ArrayList importFiles)
	{
		this.importFiles = importFiles;
	}

	/**
	 * Builds the type index lazily from importFiles. Adding a file through addImportFile clears
	 * the index, so it is rebuilt on the next lookup. Throws if importFiles is still null. With two
	 * files of the same type, the later one wins.
	 */
	public synchronized CompositeImportFile getCompositeImportFileByType(String Type)
	{
		if (hash == null)
		{
			hash = new Hashtable();
			for (int i = 0; i < importFiles.size(); i++)
			{
				CompositeImportFile cif = (CompositeImportFile) importFiles.get(i);
				hash.put(cif.getImportFileStore().getFileType(), cif);
			}
		}

		return (CompositeImportFile) hash.get(Type);

	}

	/**
	 * Returns null when no file of that type is known.
	 */
	public ImportFilestoreVO getImportFilestoreVOByType(String Type)
	{
		CompositeImportFile c = getCompositeImportFileByType(Type);
		if (c != null)
		{
			return c.getImportFileStore();
		}
		else
		{
			return null;
		}

	}

	/**
	 * Synchronized like the lookup, so adding files and building the index do not overlap.
	 */
	public synchronized void addImportFile(CompositeImportFile cif)
	{
		if (importFiles == null)
			importFiles = new ArrayList();

		importFiles.add(cif);
		hash = null;
	}

}
