/*
 * Response wrapper whose data key holds the list of banks, each as a BankListData entry. Other
 * top-level keys are skipped. If data is absent, getData() returns null rather than an empty list.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Response of money-transfer-get-bank.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "data"
})
public class BankList {

    @JsonProperty("data")
    private List<BankListData> data;

    public List<BankListData> getData() {
        return data;
    }

    public void setData(List<BankListData> data) {
        this.data = data;
    }
}
