/*
 * Wraps one bank name parsed from JSON. Unknown keys are ignored, and a null name is left out when
 * the object is written back.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * A bank offered for channel 3 transfers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "bank"
})
public class Bank implements Serializable {

    // A fixed serialization id, so a serialized Bank still reads back after compatible changes to
    // the class.
    private final static long serialVersionUID = -6736916462166912092L;
    @JsonProperty("bank")
    private String bank;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
