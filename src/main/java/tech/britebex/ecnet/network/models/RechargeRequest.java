/*
 * Jackson wrapper that places a MobileInfo under a single mobileInfo key, producing a JSON object
 * with that key only.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "mobileInfo"
})
public class RechargeRequest {
    // When unset, NON_NULL drops the key and the wrapper serializes as an empty JSON object.
    @JsonProperty("mobileInfo")
    private MobileInfo mobileInfo;


    @JsonProperty("mobileInfo")
    public MobileInfo getMobileInfo() {
        return mobileInfo;
    }

    @JsonProperty("mobileInfo")
    public void setMobileInfo(MobileInfo mobileInfo) {
        this.mobileInfo = mobileInfo;
    }


}
