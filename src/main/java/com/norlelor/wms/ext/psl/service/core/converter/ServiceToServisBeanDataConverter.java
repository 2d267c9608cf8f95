/*
 * Maps connection points to and from the servis bean record, and merges a connection point into an
 * existing record. The constructor reads four reference lists from the shared Cache. convert uses
 * the cable type, fuse and cable-fuse lists to swap names for ids by linear search, copies the
 * other fields directly, and turns numbers, dates and the phase into strings. convertBack copies
 * the stored values back and parses the numeric and date strings. merge runs convert on the
 * incoming point, then copies each non-blank differing value into the given record.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.servishandling.cache.CableTypeCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisCableFuseCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisFuseCacheLoader;
import com.lannezo.wms.servishandling.cache.SystemCacheLoader;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.SystemData;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

public class ServiceToServisBeanDataConverter extends ConverterBase<ConnectionPoint, ServisBeanData> {

    /**
     * Reference lists read by the lookup methods; the empty lists assigned here are replaced in
     * the constructor by whatever the cache returns.
     */
    private Collection<ServisCableFuseData> serviceCableFuseList = new ArrayList<>();
    private Collection<CableTypeData> cableTypeList = new ArrayList<>();
    private Collection<ServisFuseData> cableFuseList = new ArrayList<>();
    private Collection<SystemData> cableSystemList = new ArrayList<>();

    /**
     * Reads all four lists from the Cache singleton when the converter is created; the constructor
     * declares ApplicationException, so creating a converter can fail before any conversion runs.
     */
    public ServiceToServisBeanDataConverter() throws ApplicationException {
        serviceCableFuseList = Cache.getInstance().getCacheList(ServisCableFuseCacheLoader.class);
        cableTypeList = Cache.getInstance().getCacheList(CableTypeCacheLoader.class);
        cableFuseList = Cache.getInstance().getCacheList(ServisFuseCacheLoader.class);
        cableSystemList = Cache.getInstance().getCacheList(SystemCacheLoader.class);
    }

    /**
     * Linear search of the cable-fuse list by exact, case-sensitive name, where the first match
     * wins. A name with no match, including null, returns null, so the bean field ends up null.
     */
    private String getCableFuseId(String cableFuseName) {
        for (ServisCableFuseData servisCableFuseData : serviceCableFuseList) {
            if (servisCableFuseData.getServisCableFuseName().equals(cableFuseName)) {
                return servisCableFuseData.getServisCableFuseId();
            }
        }
        return null;
    }

    /**
     * Same first-match search over the cable type list; a name absent from the cache yields null.
     */
    private String getCableTypeId(String cableTypeName) {
        for (CableTypeData cableTypeData : cableTypeList) {
            if (cableTypeData.getCableTypeName().equals(cableTypeName)) {
                return cableTypeData.getCableTypeId();
            }
        }
        return null;
    }

    /**
     * Same first-match search over the fuse list, returning null when no name matches.
     */
    private String getFuseId(String fuseName) {
        for (ServisFuseData servisFuseData : cableFuseList) {
            if (servisFuseData.getServisFuseName().equals(fuseName)) {
                return servisFuseData.getServisFuseId();
            }
        }
        return null;
    }

    /**
     * Same first-match search over the system list, returning null when no name matches.
     */
    private String getSystemId(String systemName){
        for (SystemData systemData : cableSystemList) {
            if(systemData.getSystemName().equals(systemName)){
                return systemData.getSystemId();
            }
        }
        return null;
    }


    /**
     * Builds a new bean from the point. Cable type, fuse and cable fuse are stored as ids looked
     * up by name, not as the names themselves, and every other field is copied as is or turned
     * into a string.
     */
    @Override
    public ServisBeanData convert(final ConnectionPoint source) throws ApplicationException {

        final ServisBeanData servisBeanData = new ServisBeanData();
        servisBeanData.setSServisNo(source.getConnectionPointNumber());
        servisBeanData.setSCableType(getCableTypeId(source.getCableType()));
        servisBeanData.setSFuse(getFuseId(source.getFuse()));
        // A null total length, connection-point type or cable count leaves the bean field unset
        // rather than storing text. For example, a length of 12.5 is stored as the string 12.5.
        if (source.getTotalLength() != null) {
            servisBeanData.setSTotalLength(source.getTotalLength().toString());
        }
        servisBeanData.setSStreet(source.getStreet());
        servisBeanData.setSConnectionPoint(source.getConnectionPoint());
        servisBeanData.setSCableFuse(getCableFuseId(source.getCableFuse()));
        if (source.getConnectionPointType() != null) {
            servisBeanData.setSServisType(source.getConnectionPointType().toString());
        }

        if (source.getNoOfCables() != null) {
            servisBeanData.setSNoOfCables(source.getNoOfCables().toString());
        }
        servisBeanData.setSTechNo(source.getTechnicalNumber());
        servisBeanData.setSTechNo2(source.getTechnicalNumber2());
        servisBeanData.setSVoltage(source.getVoltage());
        servisBeanData.setSXPosition(source.getXCoordinate());
        servisBeanData.setSYPosition(source.getYCoordinate());
        servisBeanData.setSCableArea(source.getCableArea());
        servisBeanData.setSSystem(source.getServisSystem());

        servisBeanData.setSMaxSCC(source.getMaxSCC());
        // Each date is formatted with DateUtil only when present, so a missing date is stored as
        // null.
        servisBeanData.setSMaxSCCDate(source.getMaxSCCDate() != null ? DateUtil.formatDate(source.getMaxSCCDate()) : null);
        servisBeanData.setSSCImp(source.getScImp());
        servisBeanData.setSSCImpDate(source.getScImpDate() != null ? DateUtil.formatDate(source.getScImpDate()) : null);
        servisBeanData.setSGCC(source.getGccImp());
        servisBeanData.setSGCCDate(source.getGccImpDate() != null ? DateUtil.formatDate(source.getGccImpDate()) : null);
        servisBeanData.setSGCImp(source.getGcImp());
        servisBeanData.setSGCImpDate(source.getGcImpDate() != null ? DateUtil.formatDate(source.getGcImpDate()) : null);

        // Phase is text on the point but an integer on the bean. A blank phase is skipped, and
        // text that is not a whole number makes Integer.parseInt throw NumberFormatException.
        if(!StringUtil.isBlank(source.getPhase())){
            servisBeanData.setSPhase(Integer.parseInt(source.getPhase()));
        }

        return servisBeanData;
    }

    /**
     * Builds a new connection point from the bean. The cable type, fuse and cable fuse values are
     * copied back exactly as stored in the bean, with no reverse lookup from id to name.
     */
    @Override
    public ConnectionPoint convertBack(final ServisBeanData source) throws ApplicationException {

        final ConnectionPoint servis = new ConnectionPoint();

        servis.setCableArea(source.getSCableArea());
        servis.setCableFuse(source.getSCableFuse());
        servis.setCableType(source.getSCableType());
        servis.setConnectionPoint(source.getSConnectionPoint());
        servis.setFuse(source.getSFuse());
        // The GC and GCC impedance values and dates are copied into their own fields.
        servis.setGcImp(source.getSGCImp());
        // Blank date strings are skipped, so the point's date fields stay unset; non-blank ones
        // are parsed by XDINUtil.
        if(!StringUtil.isBlank(source.getSGCImpDate())){
            servis.setGcImpDate(XDINUtil.formatStringToDate(source.getSGCImpDate()));
        }
        servis.setGccImp(source.getSGCC());
        if(!StringUtil.isBlank(source.getSGCCDate())){
            servis.setGccImpDate(XDINUtil.formatStringToDate(source.getSGCCDate()));
        }
        servis.setMaxSCC(source.getSMaxSCC());
        if(!StringUtil.isBlank(source.getSMaxSCCDate())) {
            servis.setMaxSCCDate(XDINUtil.formatStringToDate(source.getSMaxSCCDate()));
        }
        // Cable count and connection-point type are parsed as integers only when non-blank. Text
        // that is not a whole number throws NumberFormatException.
        if(!StringUtil.isBlank(source.getSNoOfCables())) {
            servis.setNoOfCables(Integer.valueOf(source.getSNoOfCables()));
        }
        servis.setScImp(source.getSSCImp());
        if(!StringUtil.isBlank(source.getSSCImpDate())) {
            servis.setScImpDate(XDINUtil.formatStringToDate(source.getSSCImpDate()));
        }
        servis.setConnectionPointNumber(source.getSServisNo());
        servis.setTechnicalNumber(source.getSTechNo());
        servis.setTechnicalNumber2(source.getSTechNo2());
        servis.setServisSystem(source.getSSystem());
        if(!StringUtil.isBlank(source.getSServisType())) {
            servis.setConnectionPointType(Integer.parseInt(source.getSServisType()));
        }
        servis.setStreet(source.getSStreet());
        // A decimal comma is turned into a point before parsing, so a stored length of 12,5
        // becomes 12.5.
        if(!StringUtil.isBlank(source.getSTotalLength())) {
            servis.setTotalLength(Double.valueOf(source.getSTotalLength().replace(",", ".")));
        }
        servis.setVoltage(source.getSVoltage());
        servis.setXCoordinate(source.getSXPosition());
        servis.setYCoordinate(source.getSYPosition());

        // The integer phase goes back to text, so 3 becomes "3"; a null phase leaves the point's
        // phase unset.
        if(source.getSPhase() != null) {
            servis.setPhase(source.getSPhase().toString());
        }

        return servis;

    }

    /**
     * Converts the incoming point with convert first, so its names become ids, then updates the
     * existing record in place and returns that same object. Each string field is overwritten only
     * when the new value differs and is not blank, so merge never clears a field. With street A in
     * the record, an incoming blank street keeps A, while an incoming street B writes B.
     */
    @Override
    public ServisBeanData merge(ConnectionPoint dataToAdd, ServisBeanData object) throws ApplicationException {
        ServisBeanData source = convert(dataToAdd);

        if(!StringUtil.equals(source.getSServisNo(), object.getSServisNo()) && !StringUtil.isBlank(source.getSServisNo())){
            object.setSServisNo(source.getSServisNo());
        }

        if(!StringUtil.equals(source.getSCableType(), object.getSCableType()) && !StringUtil.isBlank(source.getSCableType())){
            object.setSCableType(source.getSCableType());
        }

        if(!StringUtil.equals(source.getSFuse(), object.getSFuse()) && !StringUtil.isBlank(source.getSFuse())){
            object.setSFuse(source.getSFuse());
        }

        if(!StringUtil.equals(source.getSTotalLength(), object.getSTotalLength()) && !StringUtil.isBlank(source.getSTotalLength())){
            object.setSTotalLength(source.getSTotalLength());
        }

        if(!StringUtil.equals(source.getSStreet(), object.getSStreet()) && !StringUtil.isBlank(source.getSStreet())){
            object.setSStreet(source.getSStreet());
        }

        if(!StringUtil.equals(source.getSMaxSCC(), object.getSMaxSCC()) && !StringUtil.isBlank(source.getSMaxSCC())){
            object.setSMaxSCC(source.getSMaxSCC());
        }

        if(!StringUtil.equals(source.getSSCImp(), object.getSSCImp()) && !StringUtil.isBlank(source.getSSCImp())){
            object.setSSCImp(source.getSSCImp());
        }

        if(!StringUtil.equals(source.getSConnectionPoint(), object.getSConnectionPoint()) && !StringUtil.isBlank(source.getSConnectionPoint())){
            object.setSConnectionPoint(source.getSConnectionPoint());
        }

        if(!StringUtil.equals(source.getSCableFuse(), object.getSCableFuse()) && !StringUtil.isBlank(source.getSCableFuse())){
            object.setSCableFuse(source.getSCableFuse());
        }

        if(!StringUtil.equals(source.getSServisType(), object.getSServisType()) && !StringUtil.isBlank(source.getSServisType())){
            object.setSServisType(source.getSServisType());
        }

        if(!StringUtil.equals(source.getSMaxSCCDate(), object.getSMaxSCCDate()) && !StringUtil.isBlank(source.getSMaxSCCDate())){
            object.setSMaxSCCDate(source.getSMaxSCCDate());
        }

        if(!StringUtil.equals(source.getSSCImpDate(), object.getSSCImpDate()) && !StringUtil.isBlank(source.getSSCImpDate())){
            object.setSSCImpDate(source.getSSCImpDate());
        }

        if(!StringUtil.equals(source.getSNoOfCables(), object.getSNoOfCables()) && !StringUtil.isBlank(source.getSNoOfCables())){
            object.setSNoOfCables(source.getSNoOfCables());
        }

        if(!StringUtil.equals(source.getSTechNo(), object.getSTechNo()) && !StringUtil.isBlank(source.getSTechNo())){
            object.setSTechNo(source.getSTechNo());
        }

        if(!StringUtil.equals(source.getSTechNo2(), object.getSTechNo2()) && !StringUtil.isBlank(source.getSTechNo2())){
            object.setSTechNo2(source.getSTechNo2());
        }

        if(!StringUtil.equals(source.getSVoltage(), object.getSVoltage()) && !StringUtil.isBlank(source.getSVoltage())){
            object.setSVoltage(source.getSVoltage());
        }

        if(!StringUtil.equals(source.getSXPosition(), object.getSXPosition()) && !StringUtil.isBlank(source.getSXPosition())){
            object.setSXPosition(source.getSXPosition());
        }

        if(!StringUtil.equals(source.getSYPosition(), object.getSYPosition()) && !StringUtil.isBlank(source.getSYPosition())){
            object.setSYPosition(source.getSYPosition());
        }

        if(!StringUtil.equals(source.getSCableArea(), object.getSCableArea()) && !StringUtil.isBlank(source.getSCableArea())){
            object.setSCableArea(source.getSCableArea());
        }

        if(!StringUtil.equals(source.getSSystem(), object.getSSystem()) && !StringUtil.isBlank(source.getSSystem())){
            object.setSSystem(source.getSSystem());
        }

        if(!StringUtil.equals(source.getSGCImp(), object.getSGCImp()) && !StringUtil.isBlank(source.getSGCImp())){
            object.setSGCImp(source.getSGCImp());
        }

        if(!StringUtil.equals(source.getSGCImpDate(), object.getSGCImpDate()) && !StringUtil.isBlank(source.getSGCImpDate())){
            object.setSGCImpDate(source.getSGCImpDate());
        }

        if(!StringUtil.equals(source.getSGCC(), object.getSGCC()) && !StringUtil.isBlank(source.getSGCC())){
            object.setSGCC(source.getSGCC());
        }

        if(!StringUtil.equals(source.getSGCCDate(), object.getSGCCDate()) && !StringUtil.isBlank(source.getSGCCDate())){
            object.setSGCCDate(source.getSGCCDate());
        }

        // Phase is replaced only when both sides hold a value and the values differ. A record
        // whose phase is null therefore keeps null even when the incoming point has a phase.
        if(source.getSPhase() != null && object.getSPhase() != null && !source.getSPhase().equals(object.getSPhase())) {
            object.setSPhase(source.getSPhase());
        }

        return object;
    }
}
