/*
 * Jackson writes these two values as a JSON object, consumer first and then amount, leaving out
 * either one that is null.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * An electricity bill payment: the consumer number and the amount.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "consumer",
        "amount"
})
public class ElectricRechargeRequest {

    @JsonProperty("consumer")
    private String consumer;
    // Sent as text, so whatever string the caller sets, including decimals or blanks, goes out
    // unchanged.
    @JsonProperty("amount")
    private String amount;

    public String getConsumer() {
        return consumer;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
