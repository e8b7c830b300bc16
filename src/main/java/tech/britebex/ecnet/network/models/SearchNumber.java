/*
 * Jackson model holding three lists of MobileReport entries under the keys mobile, dth and
 * electricity. The same element type serves all three, unknown keys are skipped on read, and any
 * list absent from the JSON stays null.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "mobile",
        "dth",
        "electricity"
})
public class SearchNumber implements Serializable {

    // Fixed Java serialization version id; changing it breaks reading instances serialized under
    // the old id.
    private final static long serialVersionUID = -676923237086503557L;
    // Each list starts null rather than empty, so callers must null-check before iterating, and an
    // unset list is omitted on write.
    @JsonProperty("mobile")
    private List<MobileReport> mobile = null;
    @JsonProperty("dth")
    private List<MobileReport> dth = null;
    @JsonProperty("electricity")
    private List<MobileReport> electricity = null;

    @JsonProperty("mobile")
    public List<MobileReport> getMobile() {
        return mobile;
    }

    @JsonProperty("mobile")
    public void setMobile(List<MobileReport> mobile) {
        this.mobile = mobile;
    }

    @JsonProperty("dth")
    public List<MobileReport> getDth() {
        return dth;
    }

    @JsonProperty("dth")
    public void setDth(List<MobileReport> dth) {
        this.dth = dth;
    }

    @JsonProperty("electricity")
    public List<MobileReport> getElectricity() {
        return electricity;
    }

    @JsonProperty("electricity")
    public void setElectricity(List<MobileReport> electricity) {
        this.electricity = electricity;
    }

}
