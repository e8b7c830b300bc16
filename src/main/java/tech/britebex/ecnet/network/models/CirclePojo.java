/*
 * Binds a JSON object holding a "circle" list and an "operator" list, each bound element by
 * element to its own model type. Any other top-level key is silently ignored.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * ignoreUnknown makes extra keys harmless on read, and NON_NULL omits a list that was never set on
 * write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "circle",
    "operator"
})
public class CirclePojo {

    // Null until the JSON supplies "circle"; an empty JSON array gives an empty list instead.
    @JsonProperty("circle")
    private List<Circle> circle = null;
    @JsonProperty("operator")
    private List<Operator> operator = null;

    /**
     * 
     * @return
     *     The circle
     */
    @JsonProperty("circle")
    public List<Circle> getCircle() {
        return circle;
    }

    /**
     * 
     * @param circle
     *     The circle
     */
    @JsonProperty("circle")
    public void setCircle(List<Circle> circle) {
        this.circle = circle;
    }

    /**
     * 
     * @return
     *     The operator
     */
    @JsonProperty("operator")
    public List<Operator> getOperator() {
        return operator;
    }

    /**
     * 
     * @param operator
     *     The operator
     */
    @JsonProperty("operator")
    public void setOperator(List<Operator> operator) {
        this.operator = operator;
    }

}
