/*
 * Wrapper binding a JSON object whose single "dthInfo" key holds the DthInfo payload; other keys
 * are ignored.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Extra keys are dropped on read, and a null dthInfo is omitted on write, which leaves an empty
 * object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "dthInfo"
})
public class DTHRequest {

    // Nested object bound by Jackson to the DthInfo type; it is null when the key is missing.
    @JsonProperty("dthInfo")
    private DthInfo dthInfo;

    /**
     * 
     * @return
     *     The dthInfo
     */
    @JsonProperty("dthInfo")
    public DthInfo getDthInfo() {
        return dthInfo;
    }

    /**
     * 
     * @param dthInfo
     *     The dthInfo
     */
    @JsonProperty("dthInfo")
    public void setDthInfo(DthInfo dthInfo) {
        this.dthInfo = dthInfo;
    }

}
