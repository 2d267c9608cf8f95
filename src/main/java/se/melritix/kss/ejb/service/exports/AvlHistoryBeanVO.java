package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.File;
import java.io.Serializable;

/**
 * One stored export (the export history): the file with its name, mime type, size and search
 * criteria (file_meta, as XML), who made it and when, its status, the file type ("ERRORS" for an
 * error file, which refers to its export through refId) and the batch transaction that made it.
 * The temporary file the export was written to is kept in tempFile for the page that offers it
 * for download; it is not stored.
 */
public class AvlHistoryBeanVO extends KSSSerializer implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize
	 * with InvalidClassException.
	 */
	static final long serialVersionUID = -3317890486665962771L;

	/**
	 * Every String field starts as "", so a getter returns null only after a setter was given
	 * null.
	 */
	protected String file_id = "";
	protected String create_date = "";
	protected String sign = "";
	protected String file_meta = "";
	protected String file_name = "";
	protected String file_mime = "";
	/**
	 * The size is held as text; parse it before comparing or adding sizes.
	 */
	protected String file_size = "";
	/**
	 * Unlike the text fields, the file content starts as null until set.
	 */
	protected byte[] avl_file = null;
	protected String status = "";
	protected String statusText = "";
	protected String fileType = "";
	protected String refId = "";
	protected String transaction_id = "";
	/**
	 * Null until a temporary file is set.
	 */
	protected File tempFile = null;

	public AvlHistoryBeanVO() {
	}

	public String getFile_id() {
		return file_id;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getFile_meta() {
		return file_meta;
	}

	public void setFile_meta(String file_meta) {
		this.file_meta = file_meta;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_mime() {
		return file_mime;
	}

	public void setFile_mime(String file_mime) {
		this.file_mime = file_mime;
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public byte[] getAvl_file() {
		return avl_file;
	}

	/**
	 * The array is kept by reference, not copied, so later changes the caller makes to it show
	 * through this bean.
	 */
	public void setAvl_file(byte[] avl_file) {
		this.avl_file = avl_file;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public File getTempFile() {
		return tempFile;
	}

	public void setTempFile(File tempFile) {
		this.tempFile = tempFile;
	}
}
