package se.melritix.kss.ejb.entity.hourvalues;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * <p/>
 * This class implements the EJB component HourValuesBean, which is an EJB entity bean.<br>
 *
 * @generated
 */
public class HourValuesBeanBMP extends HourValuesBean implements EntityBean {

    // Initialization for the modification indicator
    private boolean xdirty = false;

    public HourValuesBeanBMP() {
        super();
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvFromDate </i> attribute
     * @generated
     */
    @Override
    public String getHvFromDate() {
        return super.getHvFromDate();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvFromDate the attribute <i> HvFromDate </i> to set.
     * @generated
     */
    @Override
    public void setHvFromDate(String hvFromDate) {
        super.setHvFromDate(hvFromDate);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return The attribute <i> HvMeasurandId </i> attribute
     * @generated
     */
    @Override
    public String getHvMeasurandId() {
        return super.getHvMeasurandId();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvMeasurandId the attribute <i> HvMeasurandId </i> to set.
     * @generated
     */
    @Override
    public void setHvMeasurandId(String hvMeasurandId) {
        super.setHvMeasurandId(hvMeasurandId);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId1 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId1() {
        return super.getHvRvStatusId1();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId1 the attribute <i> HvRvStatusId1 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId1(String hvRvStatusId1) {
        super.setHvRvStatusId1(hvRvStatusId1);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId2 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId2() {
        return super.getHvRvStatusId2();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId2 the attribute <i> HvRvStatusId2 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId2(String hvRvStatusId2) {
        super.setHvRvStatusId2(hvRvStatusId2);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId3 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId3() {
        return super.getHvRvStatusId3();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId3 the attribute <i> HvRvStatusId3 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId3(String hvRvStatusId3) {
        super.setHvRvStatusId3(hvRvStatusId3);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId4 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId4() {
        return super.getHvRvStatusId4();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId4 the attribute <i> HvRvStatusId4 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId4(String hvRvStatusId4) {
        super.setHvRvStatusId4(hvRvStatusId4);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId5 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId5() {
        return super.getHvRvStatusId5();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId5 the attribute <i> HvRvStatusId5 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId5(String hvRvStatusId5) {
        super.setHvRvStatusId5(hvRvStatusId5);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId6 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId6() {
        return super.getHvRvStatusId6();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId6 the attribute <i> HvRvStatusId6 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId6(String hvRvStatusId6) {
        super.setHvRvStatusId6(hvRvStatusId6);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId7 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId7() {
        return super.getHvRvStatusId7();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId7 the attribute <i> HvRvStatusId7 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId7(String hvRvStatusId7) {
        super.setHvRvStatusId7(hvRvStatusId7);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId8 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId8() {
        return super.getHvRvStatusId8();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId8 the attribute <i> HvRvStatusId8 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId8(String hvRvStatusId8) {
        super.setHvRvStatusId8(hvRvStatusId8);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId9 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId9() {
        return super.getHvRvStatusId9();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId9 the attribute <i> HvRvStatusId9 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId9(String hvRvStatusId9) {
        super.setHvRvStatusId9(hvRvStatusId9);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId10 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId10() {
        return super.getHvRvStatusId10();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId10 the attribute <i> HvRvStatusId10 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId10(String hvRvStatusId10) {
        super.setHvRvStatusId10(hvRvStatusId10);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId11 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId11() {
        return super.getHvRvStatusId11();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId11 the attribute <i> HvRvStatusId11 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId11(String hvRvStatusId11) {
        super.setHvRvStatusId11(hvRvStatusId11);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId12 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId12() {
        return super.getHvRvStatusId12();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId12 the attribute <i> HvRvStatusId12 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId12(String hvRvStatusId12) {
        super.setHvRvStatusId12(hvRvStatusId12);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId13 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId13() {
        return super.getHvRvStatusId13();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId13 the attribute <i> HvRvStatusId13 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId13(String hvRvStatusId13) {
        super.setHvRvStatusId13(hvRvStatusId13);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId14 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId14() {
        return super.getHvRvStatusId14();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId14 the attribute <i> HvRvStatusId14 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId14(String hvRvStatusId14) {
        super.setHvRvStatusId14(hvRvStatusId14);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId15 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId15() {
        return super.getHvRvStatusId15();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId15 the attribute <i> HvRvStatusId15 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId15(String hvRvStatusId15) {
        super.setHvRvStatusId15(hvRvStatusId15);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId16 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId16() {
        return super.getHvRvStatusId16();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId16 the attribute <i> HvRvStatusId16 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId16(String hvRvStatusId16) {
        super.setHvRvStatusId16(hvRvStatusId16);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId17 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId17() {
        return super.getHvRvStatusId17();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId17 the attribute <i> HvRvStatusId17 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId17(String hvRvStatusId17) {
        super.setHvRvStatusId17(hvRvStatusId17);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId18 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId18() {
        return super.getHvRvStatusId18();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId18 the attribute <i> HvRvStatusId18 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId18(String hvRvStatusId18) {
        super.setHvRvStatusId18(hvRvStatusId18);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId19 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId19() {
        return super.getHvRvStatusId19();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId19 the attribute <i> HvRvStatusId19 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId19(String hvRvStatusId19) {
        super.setHvRvStatusId19(hvRvStatusId19);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId20 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId20() {
        return super.getHvRvStatusId20();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId20 the attribute <i> HvRvStatusId20 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId20(String hvRvStatusId20) {
        super.setHvRvStatusId20(hvRvStatusId20);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId21 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId21() {
        return super.getHvRvStatusId21();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId21 the attribute <i> HvRvStatusId21 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId21(String hvRvStatusId21) {
        super.setHvRvStatusId21(hvRvStatusId21);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId22 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId22() {
        return super.getHvRvStatusId22();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId22 the attribute <i> HvRvStatusId22 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId22(String hvRvStatusId22) {
        super.setHvRvStatusId22(hvRvStatusId22);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId23 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId23() {
        return super.getHvRvStatusId23();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId23 the attribute <i> HvRvStatusId23 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId23(String hvRvStatusId23) {
        super.setHvRvStatusId23(hvRvStatusId23);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvRvStatusId24 </i> attribute
     * @generated
     */
    @Override
    public String getHvRvStatusId24() {
        return super.getHvRvStatusId24();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvRvStatusId24 the attribute <i> HvRvStatusId24 </i> to set.
     * @generated
     */
    @Override
    public void setHvRvStatusId24(String hvRvStatusId24) {
        super.setHvRvStatusId24(hvRvStatusId24);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue1 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue1() {
        return super.getHvValue1();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue1 the attribute <i> HvValue1 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue1(String hvValue1) {
        super.setHvValue1(hvValue1);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue2 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue2() {
        return super.getHvValue2();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue2 the attribute <i> HvValue2 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue2(String hvValue2) {
        super.setHvValue2(hvValue2);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue3 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue3() {
        return super.getHvValue3();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue3 the attribute <i> HvValue3 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue3(String hvValue3) {
        super.setHvValue3(hvValue3);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue4 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue4() {
        return super.getHvValue4();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue4 the attribute <i> HvValue4 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue4(String hvValue4) {
        super.setHvValue4(hvValue4);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue5 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue5() {
        return super.getHvValue5();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue5 the attribute <i> HvValue5 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue5(String hvValue5) {
        super.setHvValue5(hvValue5);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue6 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue6() {
        return super.getHvValue6();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue6 the attribute <i> HvValue6 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue6(String hvValue6) {
        super.setHvValue6(hvValue6);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue7 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue7() {
        return super.getHvValue7();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue7 the attribute <i> HvValue7 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue7(String hvValue7) {
        super.setHvValue7(hvValue7);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue8 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue8() {
        return super.getHvValue8();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue8 the attribute <i> HvValue8 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue8(String hvValue8) {
        super.setHvValue8(hvValue8);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue9 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue9() {
        return super.getHvValue9();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue9 the attribute <i> HvValue9 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue9(String hvValue9) {
        super.setHvValue9(hvValue9);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue10 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue10() {
        return super.getHvValue10();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue10 the attribute <i> HvValue10 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue10(String hvValue10) {
        super.setHvValue10(hvValue10);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue11 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue11() {
        return super.getHvValue11();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue11 the attribute <i> HvValue11 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue11(String hvValue11) {
        super.setHvValue11(hvValue11);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue12 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue12() {
        return super.getHvValue12();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue12 the attribute <i> HvValue12 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue12(String hvValue12) {
        super.setHvValue12(hvValue12);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue13 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue13() {
        return super.getHvValue13();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue13 the attribute <i> HvValue13 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue13(String hvValue13) {
        super.setHvValue13(hvValue13);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue14 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue14() {
        return super.getHvValue14();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue14 the attribute <i> HvValue14 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue14(String hvValue14) {
        super.setHvValue14(hvValue14);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue15 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue15() {
        return super.getHvValue15();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue15 the attribute <i> HvValue15 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue15(String hvValue15) {
        super.setHvValue15(hvValue15);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue16 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue16() {
        return super.getHvValue16();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue16 the attribute <i> HvValue16 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue16(String hvValue16) {
        super.setHvValue16(hvValue16);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue17 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue17() {
        return super.getHvValue17();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue17 the attribute <i> HvValue17 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue17(String hvValue17) {
        super.setHvValue17(hvValue17);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue18 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue18() {
        return super.getHvValue18();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue18 the attribute <i> HvValue18 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue18(String hvValue18) {
        super.setHvValue18(hvValue18);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue19 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue19() {
        return super.getHvValue19();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue19 the attribute <i> HvValue19 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue19(String hvValue19) {
        super.setHvValue19(hvValue19);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue20 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue20() {
        return super.getHvValue20();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue20 the attribute <i> HvValue20 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue20(String hvValue20) {
        super.setHvValue20(hvValue20);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue21 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue21() {
        return super.getHvValue21();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue21 the attribute <i> HvValue21 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue21(String hvValue21) {
        super.setHvValue21(hvValue21);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue22 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue22() {
        return super.getHvValue22();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue22 the attribute <i> HvValue22 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue22(String hvValue22) {
        super.setHvValue22(hvValue22);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue23 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue23() {
        return super.getHvValue23();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue23 the attribute <i> HvValue23 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue23(String hvValue23) {
        super.setHvValue23(hvValue23);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter, some fields in the bean can be null
     *
     * @return the <i> HvValue24 </i> attribute
     * @generated
     */
    @Override
    public String getHvValue24() {
        return super.getHvValue24();
    }

    /**
     * Setter, some fields in the bean can be null. <br>
     * manages attribute modification indicator
     *
     * @param hvValue24 the attribute <i> HvValue24 </i> to set.
     * @generated
     */
    @Override
    public void setHvValue24(String hvValue24) {
        super.setHvValue24(hvValue24);
        makeXDirty();
        dataHolder = null;

    }

    /**
     * Getter fo the attribute modification indicator
     *
     * @return the modification indicator xdirty
     * @generated
     */
    public boolean isXModified() {
        return xdirty;
    }

    /**
     * Sets the modification indicator
     *
     * @generated
     */
    protected void makeXDirty() {
        xdirty = true;
    }

    /**
     * resets the modification indicator
     *
     * @generated
     */
    protected void makeXClean() {
        xdirty = false;
    }

    private boolean doStore = true;

    static final long serialVersionUID = -2410799382185883486L;
    private HourValuesBeanData dataHolder;

    /**
     * <p/>
     * <br>
     * 1. sets all attributes from the data bean<br>
     * 2. stores the bean, or only clears the modification indicator when called from setDataInternal<br>
     *
     * @param dataHolder the data store the values for this bean
     * @generated
     */
    @Override
    public void setData(HourValuesBeanData dataHolder) {
        try {
            setHvRvStatusId1(dataHolder.getHvRvStatusId1());
            setHvRvStatusId2(dataHolder.getHvRvStatusId2());
            setHvRvStatusId3(dataHolder.getHvRvStatusId3());
            setHvRvStatusId4(dataHolder.getHvRvStatusId4());
            setHvRvStatusId5(dataHolder.getHvRvStatusId5());
            setHvRvStatusId6(dataHolder.getHvRvStatusId6());
            setHvRvStatusId7(dataHolder.getHvRvStatusId7());
            setHvRvStatusId8(dataHolder.getHvRvStatusId8());
            setHvRvStatusId9(dataHolder.getHvRvStatusId9());
            setHvRvStatusId10(dataHolder.getHvRvStatusId10());
            setHvRvStatusId11(dataHolder.getHvRvStatusId11());
            setHvRvStatusId12(dataHolder.getHvRvStatusId12());
            setHvRvStatusId13(dataHolder.getHvRvStatusId13());
            setHvRvStatusId14(dataHolder.getHvRvStatusId14());
            setHvRvStatusId15(dataHolder.getHvRvStatusId15());
            setHvRvStatusId16(dataHolder.getHvRvStatusId16());
            setHvRvStatusId17(dataHolder.getHvRvStatusId17());
            setHvRvStatusId18(dataHolder.getHvRvStatusId18());
            setHvRvStatusId19(dataHolder.getHvRvStatusId19());
            setHvRvStatusId20(dataHolder.getHvRvStatusId20());
            setHvRvStatusId21(dataHolder.getHvRvStatusId21());
            setHvRvStatusId22(dataHolder.getHvRvStatusId22());
            setHvRvStatusId23(dataHolder.getHvRvStatusId23());
            setHvRvStatusId24(dataHolder.getHvRvStatusId24());
            setHvValue1(dataHolder.getHvValue1());
            setHvValue2(dataHolder.getHvValue2());
            setHvValue3(dataHolder.getHvValue3());
            setHvValue4(dataHolder.getHvValue4());
            setHvValue5(dataHolder.getHvValue5());
            setHvValue6(dataHolder.getHvValue6());
            setHvValue7(dataHolder.getHvValue7());
            setHvValue8(dataHolder.getHvValue8());
            setHvValue9(dataHolder.getHvValue9());
            setHvValue10(dataHolder.getHvValue10());
            setHvValue11(dataHolder.getHvValue11());
            setHvValue12(dataHolder.getHvValue12());
            setHvValue13(dataHolder.getHvValue13());
            setHvValue14(dataHolder.getHvValue14());
            setHvValue15(dataHolder.getHvValue15());
            setHvValue16(dataHolder.getHvValue16());
            setHvValue17(dataHolder.getHvValue17());
            setHvValue18(dataHolder.getHvValue18());
            setHvValue19(dataHolder.getHvValue19());
            setHvValue20(dataHolder.getHvValue20());
            setHvValue21(dataHolder.getHvValue21());
            setHvValue22(dataHolder.getHvValue22());
            setHvValue23(dataHolder.getHvValue23());
            setHvValue24(dataHolder.getHvValue24());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }

        try {
            if (doStore)
                ejbStore();
            else
                makeXClean();
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

    /**
     * <p/>
     * <br>
     * 1. sets all attributes from the data bean<br>
     * 2. does not store immediatly.<br>
     * <br>
     */
    @Override
    protected void setDataInternal(HourValuesBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * <p/>
     * <br>
     * 1. gets the values from the bean and put in a data holder bean<br>
     * 2. returns the cached data holder if it is already set<br>
     *
     * @return the data store the values for this bean
     * @generated
     */
    @Override
    public HourValuesBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new HourValuesBeanData();
                dataHolder.setHvFromDate(getHvFromDate());
                dataHolder.setHvMeasurandId(getHvMeasurandId());
                dataHolder.setHvRvStatusId1(getHvRvStatusId1());
                dataHolder.setHvRvStatusId2(getHvRvStatusId2());
                dataHolder.setHvRvStatusId3(getHvRvStatusId3());
                dataHolder.setHvRvStatusId4(getHvRvStatusId4());
                dataHolder.setHvRvStatusId5(getHvRvStatusId5());
                dataHolder.setHvRvStatusId6(getHvRvStatusId6());
                dataHolder.setHvRvStatusId7(getHvRvStatusId7());
                dataHolder.setHvRvStatusId8(getHvRvStatusId8());
                dataHolder.setHvRvStatusId9(getHvRvStatusId9());
                dataHolder.setHvRvStatusId10(getHvRvStatusId10());
                dataHolder.setHvRvStatusId11(getHvRvStatusId11());
                dataHolder.setHvRvStatusId12(getHvRvStatusId12());
                dataHolder.setHvRvStatusId13(getHvRvStatusId13());
                dataHolder.setHvRvStatusId14(getHvRvStatusId14());
                dataHolder.setHvRvStatusId15(getHvRvStatusId15());
                dataHolder.setHvRvStatusId16(getHvRvStatusId16());
                dataHolder.setHvRvStatusId17(getHvRvStatusId17());
                dataHolder.setHvRvStatusId18(getHvRvStatusId18());
                dataHolder.setHvRvStatusId19(getHvRvStatusId19());
                dataHolder.setHvRvStatusId20(getHvRvStatusId20());
                dataHolder.setHvRvStatusId21(getHvRvStatusId21());
                dataHolder.setHvRvStatusId22(getHvRvStatusId22());
                dataHolder.setHvRvStatusId23(getHvRvStatusId23());
                dataHolder.setHvRvStatusId24(getHvRvStatusId24());
                dataHolder.setHvValue1(getHvValue1());
                dataHolder.setHvValue2(getHvValue2());
                dataHolder.setHvValue3(getHvValue3());
                dataHolder.setHvValue4(getHvValue4());
                dataHolder.setHvValue5(getHvValue5());
                dataHolder.setHvValue6(getHvValue6());
                dataHolder.setHvValue7(getHvValue7());
                dataHolder.setHvValue8(getHvValue8());
                dataHolder.setHvValue9(getHvValue9());
                dataHolder.setHvValue10(getHvValue10());
                dataHolder.setHvValue11(getHvValue11());
                dataHolder.setHvValue12(getHvValue12());
                dataHolder.setHvValue13(getHvValue13());
                dataHolder.setHvValue14(getHvValue14());
                dataHolder.setHvValue15(getHvValue15());
                dataHolder.setHvValue16(getHvValue16());
                dataHolder.setHvValue17(getHvValue17());
                dataHolder.setHvValue18(getHvValue18());
                dataHolder.setHvValue19(getHvValue19());
                dataHolder.setHvValue20(getHvValue20());
                dataHolder.setHvValue21(getHvValue21());
                dataHolder.setHvValue22(getHvValue22());
                dataHolder.setHvValue23(getHvValue23());
                dataHolder.setHvValue24(getHvValue24());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }

        return dataHolder;
    }

    /**
     * <br>
     * 1. calls the callback method ejbLoad() from the super class<br>
     * 2. clears the modification indicator and the cached data holder<br>
     *
     * @generated
     */
    @Override
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * <br>
     * 1. calls the ejbStore() method in the super class only if attributes were modified<br>
     * 2. clears the modification indicator.<br>
     *
     * @generated
     */
    @Override
    public void ejbStore() throws EJBException {
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    /**
     * <p/>
     * 1. calls the ejbActivate() method in the super class <br>
     *
     * @generated
     */
    @Override
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    /**
     * <p/>
     * <br>
     * 1. calls the ejbPassivate() method in the super class<br>
     * 2. clears the cached data holder<br>
     *
     * @generated
     */
    @Override
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        dataHolder = null;
    }

    /**
     * Passes the entity context to the super class.
     *
     * @generated
     */
    @Override
    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    /**
     * Unsets the entity context in the super class.
     *
     * @generated
     */
    @Override
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    /**
     * <p/>
     * <br>
     * 1. calls the ejbRemove() method in the super class <br>
     *
     * @generated
     */
    @Override
    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}
