/*
 * Binds a JSON response holding a status code, a transaction string and two lists, "bank" and
 * "report", each bound element by element to its own model type. It is Java-serializable as well.
 * It has no unknown-key handling, so Jackson's default failure on unexpected keys applies.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

/**
 * NON_NULL drops whichever of the four fields is unset, so a reply without "report" serializes
 * without that key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "status",
    "api_transaction",
    "bank",
    "report"
})
public class CH3Bank implements Serializable
{

    @JsonProperty("status")
    private Integer status;
    // The JSON key uses an underscore while the Java name is camel case; the annotation links
    // them.
    @JsonProperty("api_transaction")
    private String apiTransaction;
    // Starts null, not empty, so callers must check for null before iterating when the key was
    // absent.
    @JsonProperty("bank")
    private List<Bank> bank = null;
   
    @JsonProperty("report")
    private List<Report> report = null;
  
    // Fixed id for Java serialization; the lists' elements must also be serializable for that to
    // succeed.
    private final static long serialVersionUID = -9054592540948226476L;

    /**
     * 
     * @return
     *     The status
     */
    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The apiTransaction
     */
    @JsonProperty("api_transaction")
    public String getApiTransaction() {
        return apiTransaction;
    }

    /**
     * 
     * @param apiTransaction
     *     The api_transaction
     */
    @JsonProperty("api_transaction")
    public void setApiTransaction(String apiTransaction) {
        this.apiTransaction = apiTransaction;
    }

    /**
     * 
     * @return
     *     The bank
     */
    @JsonProperty("bank")
    public List<Bank> getBank() {
        return bank;
    }

    /**
     * 
     * @param bank
     *     The bank
     */
    @JsonProperty("bank")
    public void setBank(List<Bank> bank) {
        this.bank = bank;
    }

    /**
     * 
     * @return
     *     The report
     */
    @JsonProperty("report")
    public List<Report> getReport() {
        return report;
    }

    /**
     * 
     * @param report
     *     The report
     */
    @JsonProperty("report")
    public void setReport(List<Report> report) {
        this.report = report;
    }

   

}
