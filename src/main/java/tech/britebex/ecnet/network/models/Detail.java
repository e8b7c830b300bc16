/*
 * Jackson reads one offer's amount, validity and short info as text, skipping unknown keys. Every
 * field is a String, so Java serialization of the whole object works with nothing more added.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * One DTH offer. Serializable because lists of it go into a Bundle.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "amount",
        "validity",
        "smallInfo"
})
public class Detail implements Serializable {

    // Fixed so that serialized copies stay readable after the class changes. Altering it makes
    // objects written with the old value fail to deserialize with InvalidClassException.
    private final static long serialVersionUID = 5607029412593929250L;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("validity")
    private String validity;
    @JsonProperty("smallInfo")
    private String smallInfo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getSmallInfo() {
        return smallInfo;
    }

    public void setSmallInfo(String smallInfo) {
        this.smallInfo = smallInfo;
    }
}
