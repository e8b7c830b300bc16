/*
 * Jackson binds one page of a paged report: a list of MoneyTransferCh3ReportData rows and the link
 * to the following page, ignoring other keys. Paging ends when nextPageUrl is null, so a loader
 * can keep requesting the link until then.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * One page of channel 3 transfers; nextPageUrl is null on the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "data",
        "nextPageUrl"
})
public class GetMoneyCh3Report {

    // Null if the key is missing, which is not the same as an empty page, so check it before
    // iterating.
    @JsonProperty("data")
    private List<MoneyTransferCh3ReportData> data;
    @JsonProperty("nextPageUrl")
    private String nextPageUrl;

    public List<MoneyTransferCh3ReportData> getData() {
        return data;
    }

    public void setData(List<MoneyTransferCh3ReportData> data) {
        this.data = data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }
}
