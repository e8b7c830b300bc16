/*
 * Jackson binds one page of the channel 2 report, with its rows as MoneyTransferReportData and the
 * link to the next page, skipping extra keys. It has the same shape as GetMoneyCh3Report except
 * for the row type.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * One page of channel 2 transfers; nextPageUrl is null on the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "data",
        "nextPageUrl"
})
public class GetMoneyTransferReport {

    @JsonProperty("data")
    private List<MoneyTransferReportData> data;
    // Written back out only when non-null, so serializing the last page drops this key entirely.
    @JsonProperty("nextPageUrl")
    private String nextPageUrl;

    public List<MoneyTransferReportData> getData() {
        return data;
    }

    public void setData(List<MoneyTransferReportData> data) {
        this.data = data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }
}
