/*
 * Reads the account check response: an integer status and the account holder's name. Any other key
 * is skipped.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Response of verify-account; status 1 gives the account holder's name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "name"
})
public class VerifyAccountStatus {

    // Integer, so a response without status leaves it null rather than 0.
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("name")
    private String name;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
