/*
 * Jackson model for the nested details block of a dispute: a vendor transaction reference, a
 * client transaction number, a number and an amount, all held as strings. Null fields are omitted
 * on write, keys come out in the listed snake_case order, and unknown keys are skipped on read
 * instead of failing it. DisputeRequest embeds an instance under its details key.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "vendor_transaction",
        "client_transaction_number",
        "number",
        "amount"
})
public class DisputeDetails implements Serializable {

    // Fixed version id for Java serialization, which both this class and DisputeRequest implement.
    private static final long serialVersionUID = 8163014357872926506L;
    @JsonProperty("vendor_transaction")
    private String vendorTransaction;
    @JsonProperty("client_transaction_number")
    private String clientTransactionNumber;
    @JsonProperty("number")
    private String number;
    // Held as a string, so the amount passes through in whatever text form the caller supplies,
    // with no numeric check.
    @JsonProperty("amount")
    private String amount;

    // Sets all four values in one call; any passed as null are left out of the JSON output.
    public DisputeDetails(String vendorTransaction, String clientTransactionNumber, String number, String amount) {
        this.vendorTransaction = vendorTransaction;
        this.clientTransactionNumber = clientTransactionNumber;
        this.number = number;
        this.amount = amount;
    }

    @JsonProperty("vendor_transaction")
    public String getVendorTransaction() {
        return vendorTransaction;
    }

    @JsonProperty("vendor_transaction")
    public void setVendorTransaction(String vendorTransaction) {
        this.vendorTransaction = vendorTransaction;
    }

    @JsonProperty("client_transaction_number")
    public String getClientTransactionNumber() {
        return clientTransactionNumber;
    }

    @JsonProperty("client_transaction_number")
    public void setClientTransactionNumber(String clientTransactionNumber) {
        this.clientTransactionNumber = clientTransactionNumber;
    }

    @JsonProperty("number")
    public String getNumber() {
        return number;
    }

    @JsonProperty("number")
    public void setNumber(String number) {
        this.number = number;
    }

    @JsonProperty("amount")
    public String getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(String amount) {
        this.amount = amount;
    }

}
