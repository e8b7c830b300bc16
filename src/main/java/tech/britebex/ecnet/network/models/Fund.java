/*
 * Jackson writes the five fund fields as a JSON object in the order details, refernce, amount,
 * mode, type, dropping any that are null. FundRequestModel nests this object under its fund key.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The fund request itself; mode is "cash" or "bank".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "details",
        "refernce",
        "amount",
        "mode",
        "type"
})
public class Fund {

    @JsonProperty("details")
    private String details;
    // The JSON key is spelled refernce, so renaming the field or getter must keep this annotation
    // for the key to stay matched.
    @JsonProperty("refernce")
    private String refernce;
    @JsonProperty("amount")
    private String amount;
    // Plain text with no check, so a value other than those two is sent as given.
    @JsonProperty("mode")
    private String mode;
    @JsonProperty("type")
    private String type;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getRefernce() {
        return refernce;
    }

    public void setRefernce(String refernce) {
        this.refernce = refernce;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
