/*
 * Jackson request model for a mobile recharge. Unlike DthInfo, the operator and circle are nested
 * OperatorCode and CircleCode objects rather than plain strings, and the amount is an Integer.
 * Fields are written in the listed order, nulls are omitted, and unknown keys are skipped on read.
 * RechargeRequest wraps an instance under its mobileInfo key.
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
        "mobile_no",
        "operator_code",
        "service_type",
        "offerDetails",
        "circle_code",
        "origin"
})
public class MobileInfo {

    // Integer, so it is written as a JSON number; incoming text that is not a number cannot be
    // bound here.
    @JsonProperty("recharge_amount")
    private Integer rechargeAmount;
    @JsonProperty("mobile_no")
    private String mobileNo;
    // Written as a nested object with the operator_code and id keys defined in OperatorCode.
    @JsonProperty("operator_code")
    private OperatorCode operatorCode;
    @JsonProperty("service_type")
    private Integer serviceType;
    // Explicitly null so that, under NON_NULL, offerDetails is absent from the output unless a
    // caller sets it.
    @JsonProperty("offerDetails")
    private String offerDetails = null;
    @JsonProperty("circle_code")
    private CircleCode circleCode;
    // Defaults to 2 with no accessors; the field annotation alone makes Jackson write it and
    // accept it on read.
    @JsonProperty("origin")
    private Integer origin = 2;

    @JsonProperty("recharge_amount")
    public Integer getRechargeAmount() {
        return rechargeAmount;
    }

    @JsonProperty("recharge_amount")
    public void setRechargeAmount(Integer rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    @JsonProperty("mobile_no")
    public String getMobileNo() {
        return mobileNo;
    }

    @JsonProperty("mobile_no")
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @JsonProperty("operator_code")
    public OperatorCode getOperatorCode() {
        return operatorCode;
    }

    @JsonProperty("operator_code")
    public void setOperatorCode(OperatorCode operatorCode) {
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

    @JsonProperty("circle_code")
    public CircleCode getCircleCode() {
        return circleCode;
    }

    @JsonProperty("circle_code")
    public void setCircleCode(CircleCode circleCode) {
        this.circleCode = circleCode;
    }

}
