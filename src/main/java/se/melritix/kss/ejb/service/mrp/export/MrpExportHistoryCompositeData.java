package se.melritix.kss.ejb.service.mrp.export;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.mrp.MrpProcessData;

/**
 * Composite class to hold MRP Export History.
 * 
 */
public class MrpExportHistoryCompositeData extends KSSSerializer implements Serializable {

	AvlHistoryBeanVO history = new AvlHistoryBeanVO();
	MrpProcessData process = new MrpProcessData();
	BatchResultBeanData batchResult = new BatchResultBeanData();
	/**
	 * @return Returns the history.
	 */
	public AvlHistoryBeanVO getHistory() {
		return history;
	}
	/**
	 * @param history The history to set.
	 */
	public void setHistory(AvlHistoryBeanVO history) {
		this.history = history;
	}
	/**
	 * @return Returns the process.
	 */
	public MrpProcessData getProcess() {
		return process;
	}
	/**
	 * @param process The process to set.
	 */
	public void setProcess(MrpProcessData process) {
		this.process = process;
	}
	/**
	 * @return the batchResult data
	 */
	public BatchResultBeanData getBatchResult() {
		return batchResult;
	}
	/**
	 * @param batchResult the batchResult data to set
	 */
	public void setBatchResult(BatchResultBeanData batchResult) {
		this.batchResult = batchResult;
	}

}
