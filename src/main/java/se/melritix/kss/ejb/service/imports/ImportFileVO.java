package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Link between an import execution and one of its stored files, with the order of the file in
 * the execution.
 */
public class ImportFileVO extends KSSSerializer implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	static final long serialVersionUID = 1945414070482610926L;

	protected String executionId = "";
	protected String fileId = "";
	/**
	 * The order is text, so "10" sorts before "2" unless parsed as a number.
	 */
	protected String fileOrder = "";

	public ImportFileVO() {
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileOrder() {
		return fileOrder;
	}

	public void setFileOrder(String fileOrder) {
		this.fileOrder = fileOrder;
	}
}
