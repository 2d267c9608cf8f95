/*
 * Gathers one decedent estates import: the uploaded file, the records parsed from it, and those
 * records split by the add methods into imported and not imported.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class CompositeDecedentEstatesImportVO extends KSSSerializer implements Serializable
{
	
	/**
	 * Transient, so Java serialization drops the file reference and a deserialized copy reads it
	 * back as null.
	 */
	private transient File importedFile;

	public Collection getParsedObjects() {
		return parsedObjects;
	}

	public void setParsedObjects(Collection parsedObjects) {
		this.parsedObjects = parsedObjects;
	}

	private Collection parsedObjects = new ArrayList();

	/**
	 * Both result collections start empty and have no setters, so the add methods never meet null;
	 * the getters hand out the live collections.
	 */
	private Collection succesfullyImportedDecedentEstates = new ArrayList();
	private Collection notImportedDecedentEstates = new ArrayList();
	
	public void setImportedFile(File importedFile) {
		this.importedFile = importedFile;
	}

    public File getImportedFile() {
        return importedFile;
    }

    public Collection getSuccesfullyImportedDecedentEstates() {
		return succesfullyImportedDecedentEstates;
	}

	public Collection getNotImportedDecedentEstates() {
		return notImportedDecedentEstates;
	}

	public void addSuccesfullyImportedDecedentEstates(DecedentEstatesImportData data)
	{
		succesfullyImportedDecedentEstates.add(data);
	}

	public void addNotImportedDecedentEstates(DecedentEstatesImportData data)
	{
		notImportedDecedentEstates.add(data);
	}

}
