package tech.britebex.ecnet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the remitter search read through Gson: 100 found, 420 not validated, 407 not
 * registered.
 */
public class RemitterSearchNew {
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
