/*
 * Jackson reads each plan's name and its details array into a list of Detail, ignoring any extra
 * keys.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * A DTH plan and its offers; each plan gets a tab.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "planName",
        "details"
})
public class DTHOfferPojo {

    @JsonProperty("planName")
    private String planName;
    // Null when the key is missing, so check it before iterating. Jackson fills it with an
    // ArrayList, which, like Detail, is Serializable and so can go into a Bundle.
    @JsonProperty("details")
    private List<Detail> details;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }
}
