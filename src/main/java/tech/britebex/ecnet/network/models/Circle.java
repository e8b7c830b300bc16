/*
 * A parsed telecom circle with a numeric id, a code and a display name. Extra keys in each entry
 * are ignored, and null fields are left out when written.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A telecom circle, listed with the operators.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "circleCode",
        "circleName"
})
public class Circle {

    // The id is a boxed Integer, so an entry without an id gives null here.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("circleCode")
    private String circleCode;
    @JsonProperty("circleName")
    private String circleName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCircleCode() {
        return circleCode;
    }

    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    // The circle spinner shows each circle through toString().
    @Override
    public String toString() {
        // Returns circleName unchanged. If the entry had no name, this returns null, not the text
        // "null".
        return circleName;
    }
}
