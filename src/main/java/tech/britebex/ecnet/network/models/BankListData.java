/*
 * One bank entry: its id, display name and default IFSC, all kept as strings. Jackson ignores
 * extra keys in each entry and leaves null fields out when writing.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A bank with its code and default IFSC.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "bankId",
        "bankName",
        "defaultBankIfsc"
})
public class BankListData {

    @JsonProperty("bankId")
    private String bankId;
    @JsonProperty("bankName")
    private String bankName;
    // If an entry has no defaultBankIfsc key, this field stays null; nothing here supplies a
    // default.
    @JsonProperty("defaultBankIfsc")
    private String defaultBankIfsc;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    // Returns the name exactly as it was parsed; no trimming or case change happens here.
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getDefaultBankIfsc() {
        return defaultBankIfsc;
    }

    public void setDefaultBankIfsc(String defaultBankIfsc) {
        this.defaultBankIfsc = defaultBankIfsc;
    }
}
