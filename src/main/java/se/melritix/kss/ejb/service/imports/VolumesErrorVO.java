/*
 * Pairs a meter reading with a volume row in one holder, set either through the two-argument
 * constructor or through setters; neither reference is checked, so either may be null.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

public class VolumesErrorVO extends KSSSerializer {
    protected MeterReadingVO meterReadingVO;
    protected VolumesVO volumeVO;

    public VolumesErrorVO() {
    }

    public VolumesErrorVO(MeterReadingVO mrVO, VolumesVO volVO) {
        meterReadingVO = mrVO;
        volumeVO = volVO;
    }

    public MeterReadingVO getMeterReadingVO() {
        return meterReadingVO;
    }

    public void setMeterReadingVO(MeterReadingVO meterReadingVO) {
        this.meterReadingVO = meterReadingVO;
    }

    public VolumesVO getVolumeVO() {
        return volumeVO;
    }

    public void setVolumeVO(VolumesVO volumeVO) {
        this.volumeVO = volumeVO;
    }
}
