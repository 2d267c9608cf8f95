package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A file stored for an import: the bytes with their length, name, mime type, file type, meta
 * text, who stored it and when.
 */
public class ImportFilestoreVO extends KSSSerializer implements Serializable {

	/**
	 * Fixed so serialized copies keep deserializing. Changing it makes instances written under the
	 * old value unreadable.
	 */
	static final long serialVersionUID = -301713120415667165L;

	protected String fileId = "";
	protected String fileName = "";
	protected String fileType = "";
	protected String fileMeta = "";
	protected String fileMime = "";
	/**
	 * Kept as text and set apart from file. setFile does not update it, so the length and the
	 * bytes can disagree.
	 */
	protected String fileLength = "";
	protected byte[] file = null;
	protected String createdBy = "";
	protected String createDate = "";

	public ImportFilestoreVO() {
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileMeta() {
		return fileMeta;
	}

	public void setFileMeta(String fileMeta) {
		this.fileMeta = fileMeta;
	}

	public String getFileMime() {
		return fileMime;
	}

	public void setFileMime(String fileMime) {
		this.fileMime = fileMime;
	}

	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}

	public byte[] getFile() {
		return file;
	}

	/**
	 * Stores the caller's array itself, and getFile hands back that same array, so later writes to
	 * it show here.
	 */
	public void setFile(byte[] file) {
		this.file = file;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
