package tech.britebex.ecnet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the remitter OTP check read through Gson: 1 validated, 2 wrong OTP.
 */
public class ValidateRemitterStatus {
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
