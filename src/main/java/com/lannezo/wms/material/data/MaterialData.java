package com.lannezo.wms.material.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A material that can be used on a case (material register).
 */
public class MaterialData extends KSSSerializer implements Serializable {

    /**
     * All fields start as empty strings, so a getter returns null only after a setter has been
     * given null. Nothing here checks that code or id is unique.
     */
    private String materialId = "";
    private String materialCode = "";
    private String materialName = "";
    private String materialDescription = "";
    private String materialComment = "";

    public MaterialData() {
        super();
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    public void setMaterialDescription(String materialDescription) {
        this.materialDescription = materialDescription;
    }

    public String getMaterialComment() {
        return materialComment;
    }

    public void setMaterialComment(String materialComment) {
        this.materialComment = materialComment;
    }
}
