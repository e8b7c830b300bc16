/*
 * Wraps a single Fund so that its fields appear nested under one fund key. If fund is null,
 * NON_NULL leaves an empty object.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Request body of api/agent/fund.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "fund"
})
public class FundRequestModel {

    @JsonProperty("fund")
    private Fund fund;

    public Fund getFund() {
        return fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }
}
