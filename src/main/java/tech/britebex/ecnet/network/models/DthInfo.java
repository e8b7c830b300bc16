/*
 * Jackson request model for a DTH recharge: amount and customer number as strings, an operator
 * code string, an integer service type, optional offer details and an origin value. Nulls are
 * dropped on write, unknown keys are ignored on read, and keys are written in the listed order.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "recharge_amount",
        "customer_number",
        "operator_code",
        "service_type",
        "offerDetails",
        "origin"
})
public class DthInfo {

    // Held as a string here, unlike the Integer amount in MobileInfo, so it is written as a JSON
    // string.
    @JsonProperty("recharge_amount")
    private String rechargeAmount;
    @JsonProperty("customer_number")
    private String customerNumber;
    @JsonProperty("operator_code")
    private String operatorCode;
    @JsonProperty("offerDetails")
    private String offerDetails;
    @JsonProperty("service_type")
    private Integer serviceType;
    // Defaults to 2 and has no getter or setter; Jackson still reads and writes it through the
    // field annotation, so every serialized instance carries origin 2 unless incoming JSON set
    // another value.
    @JsonProperty("origin")
    private Integer origin=2;

    @JsonProperty("recharge_amount")
    public String getRechargeAmount() {
        return rechargeAmount;
    }

    @JsonProperty("recharge_amount")
    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    @JsonProperty("customer_number")
    public String getCustomerNumber() {
        return customerNumber;
    }

    @JsonProperty("customer_number")
    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    @JsonProperty("operator_code")
    public String getOperatorCode() {
        return operatorCode;
    }

    @JsonProperty("operator_code")
    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    @JsonProperty("service_type")
    public Integer getServiceType() {
        return serviceType;
    }

    @JsonProperty("service_type")
    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    @JsonProperty("offerDetails")
    public String getOfferDetails() {
        return offerDetails;
    }

    @JsonProperty("offerDetails")
    public void setOfferDetails(String offerDetails) {
        this.offerDetails = offerDetails;
    }


}
