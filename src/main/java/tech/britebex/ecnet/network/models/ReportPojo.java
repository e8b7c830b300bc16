/*
 * Reads a response whose data key holds a JSON array, giving one MobileReport per element in array
 * order. Other keys are skipped.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * One page of recharge transactions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "data"
})
public class ReportPojo {

    // Null, not an empty list, when the response lacks a data key.
    @JsonProperty("data")
    private List<MobileReport> data;

    public List<MobileReport> getData() {
        return data;
    }

    public void setData(List<MobileReport> data) {
        this.data = data;
    }
}
