/*
 * Gson model for a remitter status reply carrying name, status, mobile number and a numeric
 * remitter id, each bound to the JSON key of the same name.
 */
package tech.britebex.ecnet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataRemitterStatus {
    @SerializedName("remitterName")
    @Expose
    private String remitterName;
    @SerializedName("remitterStatus")
    @Expose
    private String remitterStatus;
    @SerializedName("remitterMobile")
    @Expose
    private String remitterMobile;
    @SerializedName("remitterId")
    @Expose
    private Integer remitterId;


    public Integer getRemitterId() {
        return remitterId;
    }

    public void setRemitterId(Integer remitterId) {
        this.remitterId = remitterId;
    }

    public String getRemitterName() {
        return remitterName;
    }

    public void setRemitterName(String remitterName) {
        this.remitterName = remitterName;
    }

    public String getRemitterStatus() {
        return remitterStatus;
    }

    public void setRemitterStatus(String remitterStatus) {
        this.remitterStatus = remitterStatus;
    }

    public String getRemitterMobile() {
        return remitterMobile;
    }

    public void setRemitterMobile(String remitterMobile) {
        this.remitterMobile = remitterMobile;
    }

}
