/*
 * Jackson model pairing an operator code string with an integer id; MobileInfo nests it under
 * operator_code, so it is written as operator_code then id, with nulls omitted and unknown keys
 * ignored on read.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "operator_code",
        "id"
})
public class OperatorCode {

    // The inner key is also operator_code, so in MobileInfo output the code sits at
    // operator_code.operator_code.
    @JsonProperty("operator_code")
    private String operatorCode;
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("operator_code")
    public String getOperatorCode() {
        return operatorCode;
    }

    @JsonProperty("operator_code")
    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

}
