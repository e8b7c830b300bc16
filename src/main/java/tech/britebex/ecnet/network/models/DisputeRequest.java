/*
 * Jackson model for a dispute submission: a transaction id, an integer sevice value, a complaint
 * text and a nested DisputeDetails object. It serializes to the keys transaction, sevice,
 * complaint and details in that order, omits nulls, and ignores unknown keys on read.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "transaction",
        "sevice",
        "complaint",
        "details"
})
public class DisputeRequest implements Serializable {

    private static final long serialVersionUID = 6361533242888282012L;
    @JsonProperty("transaction")
    private String transaction;
    // The key sevice must stay identical on the field, getter, setter and property order list,
    // because Jackson ties them together by this annotated name.
    @JsonProperty("sevice")
    private Integer sevice;
    @JsonProperty("complaint")
    private String complaint;
    // Written as a nested JSON object; when null, the whole details key is left out.
    @JsonProperty("details")
    private DisputeDetails details;

    // Builds a complete request in one call from prepared values, including the nested details
    // object.
    public DisputeRequest(String transaction, Integer sevice, String complaint, DisputeDetails details) {
        this.transaction = transaction;
        this.sevice = sevice;
        this.complaint = complaint;
        this.details = details;
    }

    @JsonProperty("transaction")
    public String getTransaction() {
        return transaction;
    }

    @JsonProperty("transaction")
    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    @JsonProperty("sevice")
    public Integer getSevice() {
        return sevice;
    }

    @JsonProperty("sevice")
    public void setSevice(Integer sevice) {
        this.sevice = sevice;
    }

    @JsonProperty("complaint")
    public String getComplaint() {
        return complaint;
    }

    @JsonProperty("complaint")
    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    @JsonProperty("details")
    public DisputeDetails getDetails() {
        return details;
    }

    @JsonProperty("details")
    public void setDetails(DisputeDetails details) {
        this.details = details;
    }

}
