/*
 * Holds one document attached to a case as a persistable bean: its raw bytes, size, storage,
 * content type, display name and owning ids. The @hibernate tags on the getters map each property
 * to a column of Case_Document, and the subclass CaseTimestampDocumentData shares that table
 * through a discriminator.
 */
package com.lannezo.wms.casehandling.data.document;

import com.lannezo.casehandling.data.DocumentData;

import java.io.Serializable;

/**
 * @hibernate.class table="Case_Document"
 */
public class CaseDocumentData implements DocumentData, Serializable
{
	/**
	 * Mapped as binary to column "document". The setter stores the caller's array reference as
	 * given.
	 */
	protected byte [] documentBytes;
	/**
	 * Set independently of documentBytes. Nothing here keeps it equal to the array length.
	 */
	protected int documentSize;
	protected String storage;
	protected String contentType;
	protected String linkName;
	/**
	 * Primary key column Case_DocumentID, filled by the generator class named in the getter's tag.
	 */
	protected String documentId;
	protected String caseId;
	protected String fileId;
	protected String installationId;
	/**
	 * Mapped as not-null, so it must be set before the document is saved.
	 */
	protected String uploaderSign;



	public String getCaseId()
	{
		return caseId;
	}

	public void setCaseId(String caseId)
	{
		this.caseId = caseId;
	}

	/**
	 * @hibernate.property
	 *   column = "document"
	 *   type = "binary"
	 */
	public byte [] getDocumentBytes()
	{
		return documentBytes;
	}

	public void setDocumentBytes(byte [] documentBytes)
	{
		this.documentBytes = documentBytes;
	}

	/**
	 * @hibernate.property
	 */
	public int getDocumentSize()
	{
		return documentSize;
	}

	public void setDocumentSize(int documentSize)
	{
		this.documentSize = documentSize;
	}

	/**
	 * @return
	 * @hibernate.property
	 */
	public String getStorage()
	{
		return storage;
	}

	public void setStorage(String str)
	{
		storage = str;
	}

	/**
	 * @return
	 * @hibernate.property
	 *  column = "contenttypes"
	 */
	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String str)
	{
		contentType = str;
	}

	/**
	 * @return
	 * @hibernate.property
	 *  column = "name"
	 */
	public String getLinkName()
	{
		return linkName;
	}

	public void setLinkName(String str)
	{
		linkName = str;
	}

	/**
	 * @return
	 * @hibernate.id column="Case_DocumentID"
	 *        generator-class="com.lannezo.wms.dao.hibernate.util.SequenceTransactionGenericBase"
	 */
	public String getDocumentId()
	{
		return this.documentId;
	}

	public void setDocumentId(String documentId)
	{
		this.documentId = documentId;
	}    

	/**
	 * @return
	 * @hibernate.property
	 *  column = "fileid"
	 */
	public String getFileId()
	{
		return fileId;
	}

	public void setFileId(String str)
	{
		fileId = str;
	}

	/**
	 * @return
	 * @hibernate.property
	 *  column = "installationId"
	 */
	public String getInstallationId()
	{
		return installationId;
	}

	public void setInstallationId(String str)
	{
		installationId = str;
	}

	/**
	 * @return
	 * @hibernate.property
	 *  column = "uploaderSign"
	 *  not-null = "true"
	 */
	public String getUploaderSign()
	{
		return uploaderSign;
	}

	public void setUploaderSign(String str)
	{
		uploaderSign = str;
	}

}
