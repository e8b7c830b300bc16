/*
 * Builds the JSON body of a money transfer. It holds the remitter mobile, the amount, the origin
 * and the beneficiary object, written in that order. Any field left null is dropped from the
 * output. Nothing here checks the values.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Request body of api/agent/send-money-C2.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "remitterMob",
        "amount",
        "origin",
        "beneficieryDetails"
})
public class SendMoney {

    @JsonProperty("remitterMob")
    private String remitterMob;
    // The amount is sent as a JSON string, not a number, so the text given goes out exactly as
    // typed.
    @JsonProperty("amount")
    private String amount;
    // The origin goes out as a JSON number, and only when it has been set.
    @JsonProperty("origin")
    private Integer origin;
    @JsonProperty("beneficieryDetails")
    private BeneficieryDetails beneficieryDetails;

    public String getRemitterMob() {
        return remitterMob;
    }

    public void setRemitterMob(String remitterMob) {
        this.remitterMob = remitterMob;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getOrigin() {
        return origin;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    public BeneficieryDetails getBeneficieryDetails() {
        return beneficieryDetails;
    }

    public void setBeneficieryDetails(BeneficieryDetails beneficieryDetails) {
        this.beneficieryDetails = beneficieryDetails;
    }
}
