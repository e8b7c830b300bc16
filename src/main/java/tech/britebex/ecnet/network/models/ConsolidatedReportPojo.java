/*
 * Pairs two ReportPojo pages under the keys dth and mobile. Either page stays null if it is
 * missing from the response, so each one is read separately. Unknown top-level keys are skipped,
 * and null pages are left out if the object is written.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Response of the consolidated report: the DTH and the mobile pages side by side.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "dth",
        "mobile"
})
public class ConsolidatedReportPojo {

    @JsonProperty("dth")
    private ReportPojo dth;
    // The same ReportPojo type as dth; only the key differs.
    @JsonProperty("mobile")
    private ReportPojo mobile;

    public ReportPojo getDth() {
        return dth;
    }

    public void setDth(ReportPojo dth) {
        this.dth = dth;
    }

    public ReportPojo getMobile() {
        return mobile;
    }

    public void setMobile(ReportPojo mobile) {
        this.mobile = mobile;
    }
}
