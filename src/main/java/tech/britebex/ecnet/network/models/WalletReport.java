/*
 * Holds one wallet entry read from JSON: amount, display date, name, description and the fund
 * flag, with unknown keys skipped. Amount and viewDate stay as the server's text, so any sign or
 * date format is whatever the server sent.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One wallet entry. Fund 1 marks an entry made by a fund request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "amount",
        "viewDate",
        "name",
        "description",
        "fund"
})
public class WalletReport {

    // A string, so parsing it to a number is left to the reader.
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("viewDate")
    private String viewDate;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    // Null when the response omits fund, which is distinct from any number.
    @JsonProperty("fund")
    private Integer fund;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFund() {
        return fund;
    }

    public void setFund(Integer fund) {
        this.fund = fund;
    }
}
