/*
 * A request-side circle that carries only the code and id, written in that order. Unlike Circle,
 * it has no name and does not set ignoreUnknown. Unset fields are left out of the JSON, so calling
 * only setCircleCode gives {"circleCode":...}.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The circle picked for a mobile recharge, sent as MobileInfo's circle_code.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "circleCode",
        "id"
})
public class CircleCode {

    @JsonProperty("circleCode")
    private String circleCode;
    @JsonProperty("id")
    private Integer id;

    public String getCircleCode() {
        return circleCode;
    }

    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
