/*
 * Jackson model for a minimal operator entry with id, code and name, the same three keys the
 * larger Operator model carries. Because unknown keys such as priorities or timestamps are ignored
 * on read, a full operator record can be bound to this class.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "operator_code",
        "operator_name"
})
public class OperatorPojo {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("operator_code")
    private String operatorCode;
    @JsonProperty("operator_name")
    private String operatorName;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("operator_code")
    public String getOperatorCode() {
        return operatorCode;
    }

    @JsonProperty("operator_code")
    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    // Returns the name; there is no toString override here, so turning an OperatorPojo into text
    // gives the default Object form, not this name.
    @JsonProperty("operator_name")
    public String getOperatorName() {
        return operatorName;
    }

    @JsonProperty("operator_name")
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }


}
