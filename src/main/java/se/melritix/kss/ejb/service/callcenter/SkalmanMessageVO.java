/*
 * Plain serializable carrier of twelve String values with a getter and setter for each. Nothing is
 * parsed, validated or defaulted: every field starts null and is returned exactly as last set.
 */
package se.melritix.kss.ejb.service.callcenter;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one creates an empty instance that
 * callers fill through the setters.
 */
public class SkalmanMessageVO extends KSSSerializer implements Serializable {
    /**
     * Accessors follow the field names exactly, with the first letter capitalised after get or
     * set.
     */
    protected String qidnr = null;
    protected String qinstallation_id = null;
    protected String qnetwork = null;
    protected String qregionid = null;
    protected String qdistrictid = null;
    protected String qipadress = null;
    protected String qport = null;
    protected String qarnd = null;
    protected String qkontakt = null;
    protected String qskalclass = null;
    protected String qskaltype = null;
    protected String qcasetypeid = null;

    /**
     * Accessor pairs follow the alphabetical order of their properties, except qregionid, which
     * comes last; none follow the field declaration order.
     */
    public String getQarnd() {
        return this.qarnd;
    }

    public void setQarnd(String qarnd) {
        this.qarnd = qarnd;
    }

    public String getQcasetypeid() {
        return this.qcasetypeid;
    }

    public void setQcasetypeid(String qcasetypeid) {
        this.qcasetypeid = qcasetypeid;
    }

    public String getQdistrictid() {
        return this.qdistrictid;
    }

    public void setQdistrictid(String qdistrictid) {
        this.qdistrictid = qdistrictid;
    }

    public String getQidnr() {
        return this.qidnr;
    }

    public void setQidnr(String qidnr) {
        this.qidnr = qidnr;
    }

    /**
     * The underscore is kept in the accessor names, so JavaBeans introspection and reflection see
     * the property as qinstallation_id.
     */
    public String getQinstallation_id() {
        return this.qinstallation_id;
    }

    public void setQinstallation_id(String qinstallation_id) {
        this.qinstallation_id = qinstallation_id;
    }

    public String getQipadress() {
        return this.qipadress;
    }

    public void setQipadress(String qipadress) {
        this.qipadress = qipadress;
    }

    public String getQkontakt() {
        return this.qkontakt;
    }

    public void setQkontakt(String qkontakt) {
        this.qkontakt = qkontakt;
    }

    public String getQnetwork() {
        return this.qnetwork;
    }

    public void setQnetwork(String qnetwork) {
        this.qnetwork = qnetwork;
    }

    public String getQport() {
        return this.qport;
    }

    public void setQport(String qport) {
        this.qport = qport;
    }

    public String getQskalclass() {
        return this.qskalclass;
    }

    public void setQskalclass(String qskalclass) {
        this.qskalclass = qskalclass;
    }

    public String getQskaltype() {
        return this.qskaltype;
    }

    public void setQskaltype(String qskaltype) {
        this.qskaltype = qskaltype;
    }

    public String getQregionid() {
        return this.qregionid;
    }

    public void setQregionid(String qregionid) {
        this.qregionid = qregionid;
    }
}
