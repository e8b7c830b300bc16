/*
 * Jackson binds one row of the recharge history and ignores other keys. The thirteen keys run from
 * id and service type through the balances, status, two transaction references and two timestamps.
 * Money values stay as text and id and status are boxed, so absent keys leave nulls rather than
 * zeros. Every field is a String or an Integer, both Serializable, so the object can be put into a
 * Bundle as it is.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * One recharge transaction (mobile, DTH or electricity). Serializable because it is handed to the
 * complaint screen in a Bundle.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "serviceType",
        "number",
        "operatorName",
        "amount",
        "commission",
        "openingBalance",
        "closingBalance",
        "status",
        "vendorTransaction",
        "clientTransactionNumber",
        "date",
        "createdAt"
})
public class MobileReport implements Serializable {

    // Pins the serialized form. Changing it makes copies written with the old value unreadable,
    // and reading them throws InvalidClassException.
    private final static long serialVersionUID = -3994302622576703322L;
    // Boxed, so it is null rather than 0 when the key is absent.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("serviceType")
    private String serviceType;
    // Kept as text so that leading zeros in a phone or account number survive.
    @JsonProperty("number")
    private String number;
    @JsonProperty("operatorName")
    private String operatorName;
    // Amount, commission and both balances are text. Parse them before doing sums, since parsing
    // throws on null or non-numeric text.
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("commission")
    private String commission;
    @JsonProperty("openingBalance")
    private String openingBalance;
    @JsonProperty("closingBalance")
    private String closingBalance;
    // Boxed, so a missing status is null. Compare with equals or check for null, since unboxing
    // null throws NullPointerException.
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("vendorTransaction")
    private String vendorTransaction;
    @JsonProperty("clientTransactionNumber")
    private String clientTransactionNumber;
    // Two separate time fields, date and createdAt, both kept as raw text. Neither is parsed here,
    // so their formats are whatever the server sends.
    @JsonProperty("date")
    private String date;
    @JsonProperty("createdAt")
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVendorTransaction() {
        return vendorTransaction;
    }

    public void setVendorTransaction(String vendorTransaction) {
        this.vendorTransaction = vendorTransaction;
    }

    public String getClientTransactionNumber() {
        return clientTransactionNumber;
    }

    public void setClientTransactionNumber(String clientTransactionNumber) {
        this.clientTransactionNumber = clientTransactionNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
