/*
 * Carries a beneficiary's account, IFSC, mobile and id for Jackson JSON binding. It has no
 * catch-all map and no ignore-unknown setting, so under Jackson's default configuration an
 * unexpected key makes deserialization fail rather than being dropped.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out on output. Keys are written account, IFSC, mobile, id, an order that
 * differs from the other beneficiary models.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "beneficiaryAccount",
        "beneficiaryIFSC",
        "beneficiaryMobile",
        "beneficiaryId"
})
public class BeneficieryDetails {

    // The JSON names match the field names exactly, so renaming a field needs its annotation kept
    // or the mapping breaks.
    @JsonProperty("beneficiaryAccount")
    private String beneficiaryAccount;
    @JsonProperty("beneficiaryIFSC")
    private String beneficiaryIFSC;
    // Integer rather than int, so a missing id is null and is omitted on output.
    @JsonProperty("beneficiaryId")
    private Integer beneficiaryId;
    @JsonProperty("beneficiaryMobile")
    private String beneficiaryMobile;

    /**
     * @return The beneficiaryAccount
     */
    @JsonProperty("beneficiaryAccount")
    public String getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    /**
     * @param beneficiaryAccount The beneficiaryAccount
     */
    @JsonProperty("beneficiaryAccount")
    public void setBeneficiaryAccount(String beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    /**
     * @return The beneficiaryIFSC
     */
    @JsonProperty("beneficiaryIFSC")
    public String getBeneficiaryIFSC() {
        return beneficiaryIFSC;
    }

    /**
     * @param beneficiaryIFSC The beneficiaryIFSC
     */
    @JsonProperty("beneficiaryIFSC")
    public void setBeneficiaryIFSC(String beneficiaryIFSC) {
        this.beneficiaryIFSC = beneficiaryIFSC;
    }

    /**
     * @return The beneficiaryMobile
     */
    @JsonProperty("beneficiaryMobile")
    public String getBeneficiaryMobile() {
        return beneficiaryMobile;
    }

    /**
     * @param beneficiaryMobile The beneficiaryMobile
     */
    @JsonProperty("beneficiaryMobile")
    public void setBeneficiaryMobile(String beneficiaryMobile) {
        this.beneficiaryMobile = beneficiaryMobile;
    }

    /**
     * @return The beneficiaryId
     */
    @JsonProperty("beneficiaryId")
    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    /**
     * @param beneficiaryId The beneficiaryId
     */
    @JsonProperty("beneficiaryId")
    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

}
