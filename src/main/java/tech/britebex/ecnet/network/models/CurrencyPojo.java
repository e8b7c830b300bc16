/*
 * Jackson maps a currency JSON object onto this bean by its name and rate keys. It skips any other
 * keys, and a field stays null when its key is absent.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A currency and its rate; an amount divided by the rate gives its value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "name",
        "rate"
})
public class CurrencyPojo {

    @JsonProperty("name")
    private String name;
    // Boxed, so an absent rate is null and unboxing it for the division throws. A rate of 0.0
    // yields Infinity rather than an exception.
    @JsonProperty("rate")
    private Double rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }
}
