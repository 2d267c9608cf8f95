/*
 * Holds the state that MRP export steps pass along: batch admin data, the process, the selection
 * criteria, the process parameters, the export result, the result files and an XML result file.
 * The parameter list and its MrpProcessParamsHelper must stay in step, because typed lookups go
 * through the helper. Every method that replaces the list also rebuilds or reads back the helper.
 * The string fields start empty and the other fields start as fresh objects, so the getters return
 * non-null values until a setter passes null.
 */
package se.melritix.kss.ejb.service.mrp.export;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.CompositeBatchAdminVO;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.MrpParamsData;
import se.melritix.kss.ejb.service.mrp.MrpProcessData;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;

public class MrpExportProcessCompositeData extends KSSSerializer implements Serializable, Cloneable {

	protected	String				exportFormatType  = "";
	protected	String				transactionId	  = "";
	protected 	String				exportSignature	  = "";

	CompositeBatchAdminVO 	batchData 		= new CompositeBatchAdminVO();

	MrpProcessData 			process 		= new MrpProcessData();
	ExportMeterReadingVO 	criteria 		= new ExportMeterReadingVO();
	/**
	 * Each element is expected to be an MrpParamsData; the helper below is built over this same
	 * list when the object is created.
	 */
	ArrayList				processParams  	= new ArrayList();
	MrpProcessParamsHelper	helper			= new MrpProcessParamsHelper(processParams);

	CompositeExportVO		exportResult	= new CompositeExportVO();
	ArrayList				resultFiles		= new ArrayList();

	private	AvlHistoryBeanVO xmlResultFile  = new AvlHistoryBeanVO();

	public MrpExportProcessCompositeData() 
	{
	}
	
	public CompositeExportVO getExportResult() {
		return exportResult;
	}

	public void setExportResult(CompositeExportVO exportResult) {
		this.exportResult = exportResult;
	}

	public MrpProcessData getProcess() {
		return process;
	}

	public void setProcess(MrpProcessData process) {
		this.process = process;
	}

	public ExportMeterReadingVO getCriteria() {
		return criteria;
	}

	public void setCriteria(ExportMeterReadingVO criteria) {
		this.criteria = criteria;
	}

	public ArrayList getProcessParams() 
	{
		return processParams;
	}

	/**
	 * Keeps only entries whose getParamTypeId differs from type; for example, types A, B, A with
	 * type "A" leave just B. Each element must be an MrpParamsData with a non-null type id.
	 */
	public void removeParamsOfType(String type) 
	{
		ArrayList l = new ArrayList();
		
		for (int i=0;i<processParams.size();i++)
		{
			MrpParamsData mrpParamsData = (MrpParamsData)processParams.get(i);
			
			if (!mrpParamsData.getParamTypeId().equals(type))
			{
				l.add(mrpParamsData);
			}
		}
		// The list is replaced, not edited in place, so a list fetched earlier through
		// getProcessParams still holds the removed entries.
		processParams=l;
		// Rebuilt so that typed lookups read the filtered list and not the old one.
		helper = new MrpProcessParamsHelper(processParams);
	}

	/**
	 * Nastavi list parametru
	 * 
	 * @param params
	 */
	public void addParams(List params)
	{
		helper.addParams(params);
		// Takes the helper's list after the add, so the field and the helper keep referring to the
		// same parameters.
		processParams=helper.getParams();
	}
	
	public void setProcessParams(ArrayList processParams) 
	{
		this.processParams = processParams;
		// The helper is rebuilt so that later getParameterValue and getPropertiesByType calls read
		// the new list.
		this.helper = new MrpProcessParamsHelper(processParams);
	}

	public CompositeBatchAdminVO getBatchData() {
		return batchData;
	}

	public void setBatchData(CompositeBatchAdminVO batchData) {
		this.batchData = batchData;
	}

	public String getExportFormatType() {
		return exportFormatType;
	}

	public void setExportFormatType(String exportFormatType) {
		this.exportFormatType = exportFormatType;
	}
	
	/**
	 * Specialna pomocna metoda, ktora vrati hodnotu pramametra pravzeho typu
	 * 
	 * @param name	nazov argumentu
	 * @param TYPE	typ argumentu
	 * @return
	 */
	public String getParameterValue(String name,String TYPE)
	{
		// Returns null when there is no helper, when the type yields no Properties, or when the
		// name is missing from them.
		if (helper != null)
		{
			Properties p = helper.getParamsAsPropertiesByType(TYPE);
			if (p != null)
			{
				return p.getProperty(name);		
			}
		}
		
		return null;
	}
	
	/**
	 * Specialna pomocna metoda, ktora vrati hodnotu argumentom daneho typu, ako java.util.Properties
	 * 
	 * @param TYPE	typ argumentov
	 * @return
	 */
	public Properties getPropertiesByType(String TYPE)
	{
		if (helper != null)
		{
			Properties p = helper.getParamsAsPropertiesByType(TYPE);
			return p;
		}		
		return null;
	}

	public ArrayList getResultFiles() {
		return resultFiles;
	}

	/**
	 * Appends to whichever list is current; after setResultFiles, that is the list passed there.
	 */
	public void addResultFile(BatchResultFile resultFile) {
		resultFiles.add(resultFile);
	}
	
	public void setResultFiles(ArrayList resultFiles) {
		this.resultFiles = resultFiles;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getExportSignature() {
		return exportSignature;
	}

	public void setExportSignature(String exportSignature) {
		this.exportSignature = exportSignature;
	}

	
	public void setXMLResultFile(AvlHistoryBeanVO xmlFile)
	{
		this.xmlResultFile = xmlFile;
	}

	public AvlHistoryBeanVO getXmlResultFile()
	{
		return xmlResultFile;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	
}
