/*
 * Holds one work order's export data for transfer: the case, installation and customer value
 * objects, plus a vector of case components and a flag for whether components exist. It is a plain
 * bean. Its fields start as null or false and change only through their setters. It extends
 * KSSSerializer and is Serializable.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

/**
 * Klass som används för att paketera upp data.
 * 
 */
public class WorkOrderComposite extends KSSSerializer implements Serializable{

	CompositeExportCaseVO compositeExportCaseVO = null;
	CompositeExportInstallationVO compositeExportInstallationVO = null;
	CompositeExportCustomerVO compositeExportCustomerVO = null;
	private Vector caseComponent = null; // Komponentbytesunderlag
	/**
	 * This flag is set separately from caseComponent, so nothing here keeps it in step with what
	 * the vector holds.
	 */
	private boolean hasComponents = false;

	public void setHasComponents(boolean hasComponents) {
		this.hasComponents = hasComponents;
	}
	
	public boolean getHasComponents() {
		return this.hasComponents;
	}

	
	public void setCaseComponent(Vector caseComponent) {
		this.caseComponent = caseComponent;
	}
	
	public Vector getCaseComponent() {
		return this.caseComponent;
	}
	
	public CompositeExportCaseVO getCompositeExportCaseVO() {
		return compositeExportCaseVO;
	}
	
	public void setCompositeExportCaseVO(CompositeExportCaseVO compositeExportCaseVO){
		this.compositeExportCaseVO = compositeExportCaseVO;
	}
	
	public CompositeExportInstallationVO getCompositeExportInstallationVO() {
		return compositeExportInstallationVO;
	}
	
	public void setCompositeExportInstallationVO(CompositeExportInstallationVO compositeExportInstallationVO) {
		this.compositeExportInstallationVO = compositeExportInstallationVO;
	}
	
	public CompositeExportCustomerVO getCompositeExportCustomerVO() {
		return compositeExportCustomerVO;
	}
	
	public void setCompositeExportCustomerVO(CompositeExportCustomerVO compositeExportCustomerVO){
		this.compositeExportCustomerVO = compositeExportCustomerVO;
	}
}
