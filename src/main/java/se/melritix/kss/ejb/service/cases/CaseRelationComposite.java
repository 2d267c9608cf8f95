package se.melritix.kss.ejb.service.cases;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;

/**
 * <p> <code>CaseRelationComposite</code>. </p> <p> Composite VO class for CaseRelation. </p>
 */
public class CaseRelationComposite extends CaseRelationBeanData{
  /**
   * The case for caseId1, filled in separately. It is not checked against caseId1.
   */
  protected CaseBeanData caseData1 =null;
  /**
   * The case for caseId2, filled in separately. It is not checked against caseId2.
   */
  protected CaseBeanData caseData2 =null;

  /**
   * Copies only the relation columns from data. caseData1 and caseData2 stay null until their
   * setters are called, and data must not be null.
   */
  public CaseRelationComposite(CaseRelationBeanData data){
    this.caseId1         =data.getCaseId1();
    this.caseId2         =data.getCaseId2();
    this.caseRelationTypeId =data.getCaseRelationTypeId();
    this.createdOnTimestamp=data.getCreatedOnTimestamp();
    this.onCancel1       =data.getOnCancel1();
    this.onCancel2       =data.getOnCancel2();
    this.onClose1        =data.getOnClose1();
    this. onClose2       =data.getOnClose2();
  }

  /**
   * @return Returns the caseData1.
   */
  public CaseBeanData getCaseData1(){
    return caseData1;
  }

  /**
   * @param caseData1 The caseData1 to set.
   */
  public void setCaseData1(CaseBeanData caseData1){
    this.caseData1 =caseData1;
  }

  /**
   * @return Returns the caseData2.
   */
  public CaseBeanData getCaseData2(){
    return caseData2;
  }

  /**
   * @param caseData2 The caseData2 to set.
   */
  public void setCaseData2(CaseBeanData caseData2){
    this.caseData2 =caseData2;
  }
}
