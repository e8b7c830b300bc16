package tech.britebex.ecnet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of remitter creation read through Gson: 100 created, 450 already exists.
 */
public class CreateRemitterStatus {
    @SerializedName("responseCode")
    @Expose
    private Integer responseCode;

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }
}
