/*
 * Jackson binds one row of the fund request history: date, amount, payment mode and type, and
 * status, with any other keys ignored. Date and amount stay as text, so sorting or summing them
 * needs parsing first.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One fund request. Status 0 accepted, 1 pending, 2 rejected; date is yyyy-MM-dd hh:mm:ss.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "date",
        "amount",
        "paymentMode",
        "paymentType",
        "status"
})
public class FundRequestTransactionPojo {

    // Parsing it, for example with SimpleDateFormat, throws ParseException for text that does not
    // match the stated pattern.
    @JsonProperty("date")
    private String date;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("paymentMode")
    private String paymentMode;
    @JsonProperty("paymentType")
    private String paymentType;
    // Boxed, so an absent status is null. Comparing it by unboxing throws, while equals returns
    // false for null.
    @JsonProperty("status")
    private Integer status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
