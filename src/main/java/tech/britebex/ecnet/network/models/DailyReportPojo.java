/*
 * Binds a daily report reply with a status code plus sale, purchase, refund, commission, opening
 * and closing balance totals. Every amount is kept as a String exactly as received, so callers
 * must parse it before doing arithmetic or comparisons. Unknown keys in the input are ignored, and
 * null fields are left out on output. It is Java-serializable so it can be passed on as one
 * object.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * The property order fixes the written key order: status, then sale, purchase, refund, commission,
 * opening and closing balances.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "status",
    "totalSale",
    "totalPurchase",
    "totalRefund",
    "totalCommision",
    "openingBalance",
    "closingBalance"
})
public class DailyReportPojo implements Serializable{

    // String rather than a numeric type, so formatting such as decimals or separators from the
    // source is kept unchanged and never validated.
    @JsonProperty("closingBalance")
    private String closingBalance;
    @JsonProperty("openingBalance")
    private String openingBalance;
    // Only the status is numeric; it is boxed so an absent value stays null.
    @JsonProperty("status")
    private Integer status;
    // The JSON key is spelled "totalCommision"; renaming it to another spelling would stop the
    // value from binding.
    @JsonProperty("totalCommision")
    private String totalCommision;
    @JsonProperty("totalPurchase")
    private String totalPurchase;
    @JsonProperty("totalRefund")
    private String totalRefund;
    @JsonProperty("totalSale")
    private String totalSale;
    // Fixed version id, so serialized instances stay readable across recompiles while the fields
    // remain compatible.
    private final static long serialVersionUID = 3077067623980663395L;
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
     *     The totalSale
     */
    @JsonProperty("totalSale")
    public String getTotalSale() {
        return totalSale;
    }

    /**
     * 
     * @param totalSale
     *     The totalSale
     */
    @JsonProperty("totalSale")
    public void setTotalSale(String totalSale) {
        this.totalSale = totalSale;
    }

    /**
     * 
     * @return
     *     The totalPurchase
     */
    @JsonProperty("totalPurchase")
    public String getTotalPurchase() {
        return totalPurchase;
    }

    /**
     * 
     * @param totalPurchase
     *     The totalPurchase
     */
    @JsonProperty("totalPurchase")
    public void setTotalPurchase(String totalPurchase) {
        this.totalPurchase = totalPurchase;
    }

    /**
     * 
     * @return
     *     The totalRefund
     */
    @JsonProperty("totalRefund")
    public String getTotalRefund() {
        return totalRefund;
    }

    /**
     * 
     * @param totalRefund
     *     The totalRefund
     */
    @JsonProperty("totalRefund")
    public void setTotalRefund(String totalRefund) {
        this.totalRefund = totalRefund;
    }

    /**
     * 
     * @return
     *     The totalCommision
     */
    @JsonProperty("totalCommision")
    public String getTotalCommision() {
        return totalCommision;
    }

    /**
     * 
     * @param totalCommision
     *     The totalCommision
     */
    @JsonProperty("totalCommision")
    public void setTotalCommision(String totalCommision) {
        this.totalCommision = totalCommision;
    }

    /**
     * 
     * @return
     *     The openingBalance
     */
    @JsonProperty("openingBalance")
    public String getOpeningBalance() {
        return openingBalance;
    }

    /**
     * 
     * @param openingBalance
     *     The openingBalance
     */
    @JsonProperty("openingBalance")
    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    /**
     * 
     * @return
     *     The closingBalance
     */
    @JsonProperty("closingBalance")
    public String getClosingBalance() {
        return closingBalance;
    }

    /**
     * 
     * @param closingBalance
     *     The closingBalance
     */
    @JsonProperty("closingBalance")
    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

}
