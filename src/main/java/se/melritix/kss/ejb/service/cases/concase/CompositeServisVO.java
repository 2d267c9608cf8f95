/*
 * Pairs a service line record with its connection-case service record, plus an alreadyExisting
 * marker, in one serializable value object. The fields are protected, so subclasses and classes in
 * the same package can set them without the setters.
 */
package se.melritix.kss.ejb.service.cases.concase;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;

public class CompositeServisVO extends KSSSerializer implements Serializable {
    protected ServisBeanData servisBean;
    protected ConServisBeanData conServisBean;
    /**
     * Starts as an empty string rather than null, so getAlreadyExisting() returns non-null until a
     * caller sets null explicitly.
     */
    protected String alreadyExisting = "";

    public ServisBeanData getServisBean() {
        return servisBean;
    }

    public void setServisBean(ServisBeanData servisBean) {
        this.servisBean = servisBean;
    }

    public ConServisBeanData getConServisBean() {
        return conServisBean;
    }

    public void setConServisBean(ConServisBeanData conServisBean) {
        this.conServisBean = conServisBean;
    }

    public String getAlreadyExisting() {
        return alreadyExisting;
    }

    public void setAlreadyExisting(String alreadyExisting) {
        this.alreadyExisting = alreadyExisting;
    }
}
