/*
 * Jackson binds one complaint record and ignores any keys beyond its nine: when it was raised, the
 * parties, the service, the disputed amount and number, the reply text and the status. Absent keys
 * leave fields null, and on writing, null fields are omitted rather than sent as null. Every field
 * except status is kept as text.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One complaint with the reply to it (replay). Status 0 is pending, any other value solved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "complaintDate",
        "vendor",
        "client",
        "serviceName",
        "complaint",
        "amount",
        "number",
        "replay",
        "status"
})
public class DisputesPojo {

    @JsonProperty("complaintDate")
    private String complaintDate;
    @JsonProperty("vendor")
    private String vendor;
    @JsonProperty("client")
    private String client;
    @JsonProperty("serviceName")
    private String serviceName;
    @JsonProperty("complaint")
    private String complaint;
    // Text rather than a number, so it is shown just as sent. Any arithmetic needs parsing first,
    // which throws on null or non-numeric text.
    @JsonProperty("amount")
    private String amount;
    // Text, so leading zeros survive.
    @JsonProperty("number")
    private String number;
    @JsonProperty("replay")
    private String replay;
    // Boxed, so a missing status is null and unboxing it to compare with 0 throws. Compare with
    // equals, or check for null first.
    @JsonProperty("status")
    private Integer status;

    public String getComplaintDate() {
        return complaintDate;
    }

    public void setComplaintDate(String complaintDate) {
        this.complaintDate = complaintDate;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
