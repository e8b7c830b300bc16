/*
 * Jackson binds one row of the channel 2 transfer report, with unknown keys ignored. Its twelve
 * keys are the client and vendor transaction references, status, amount, display date, remittee,
 * number, bank, IFSC and three balance figures. Money values are Doubles that arrive as JSON
 * numbers, while identifiers and dates stay as text. It has the same keys as
 * MoneyTransferCh3ReportData, plus remittee.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One channel 2 transfer. Status 1 success, 2 fail, 0 and 888 pending, 999 refund.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "clientTransactionNumber",
        "vendorTransaction",
        "status",
        "amount",
        "viewDate",
        "remittee",
        "number",
        "bank",
        "ifsc",
        "openingBalance",
        "deductedAmount",
        "closingBalance"
})
public class MoneyTransferReportData {

    @JsonProperty("clientTransactionNumber")
    private String clientTransactionNumber;
    @JsonProperty("vendorTransaction")
    private String vendorTransaction;
    // Boxed, so a row without a status holds null. Since more than one code means pending, a check
    // such as status == 0 misses 888, and it also throws on null.
    @JsonProperty("status")
    private Integer status;
    // Double, and null when absent. Binary floating point makes 0.1 + 0.2 come out as
    // 0.30000000000000004, so round when formatting for display.
    @JsonProperty("amount")
    private Double amount;
    @JsonProperty("viewDate")
    private String viewDate;
    // Present only in this class, not in the channel 3 row. It is null when the key is absent.
    @JsonProperty("remittee")
    private String remittee;
    // Text, so leading zeros survive.
    @JsonProperty("number")
    private String number;
    @JsonProperty("bank")
    private String bank;
    // Text, because the code mixes letters and digits.
    @JsonProperty("ifsc")
    private String ifsc;
    // Each balance figure is boxed on its own and may be null by itself, so guard each one before
    // doing arithmetic.
    @JsonProperty("openingBalance")
    private Double openingBalance;
    @JsonProperty("deductedAmount")
    private Double deductedAmount;
    @JsonProperty("closingBalance")
    private Double closingBalance;

    public String getClientTransactionNumber() {
        return clientTransactionNumber;
    }

    public void setClientTransactionNumber(String clientTransactionNumber) {
        this.clientTransactionNumber = clientTransactionNumber;
    }

    public String getVendorTransaction() {
        return vendorTransaction;
    }

    public void setVendorTransaction(String vendorTransaction) {
        this.vendorTransaction = vendorTransaction;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }

    public String getRemittee() {
        return remittee;
    }

    public void setRemittee(String remittee) {
        this.remittee = remittee;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(Double openingBalance) {
        this.openingBalance = openingBalance;
    }

    public Double getDeductedAmount() {
        return deductedAmount;
    }

    public void setDeductedAmount(Double deductedAmount) {
        this.deductedAmount = deductedAmount;
    }

    public Double getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(Double closingBalance) {
        this.closingBalance = closingBalance;
    }
}
