/*
 * Jackson binds the first-load reply: a whole-number charge amount and a list of Datum remitters,
 * ignoring any other keys.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Response of money-transfer-firstload: the account verification charge and the agent's remitters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "amount",
        "data"
})
public class MoneyTransferFirstload {

    // Boxed Integer, so it holds whole numbers only and is null when the key is absent.
    @JsonProperty("amount")
    private Integer amount;
    // Null if the key is missing; an empty list means the agent has no remitters.
    @JsonProperty("data")
    private List<Datum> data;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
