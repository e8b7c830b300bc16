/*
 * Holds one service entry, an id and a display name, read from JSON with unknown keys skipped.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A service offered as a report filter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "serviceName"
})
public class RechargeService {

    // Integer rather than int, so a missing id reads as null instead of 0.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("serviceName")
    private String serviceName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    // The spinner shows each service through toString().
    @Override
    public String toString() {
        // Returns null when no serviceName was read, since the field is returned as is.
        return serviceName;
    }
}
