/*
 * Maps one beneficiary entry (id, name, mobile, account, IFSC) to and from JSON with Jackson. It
 * is also Java-serializable so it can be passed as a serialized object. Undeclared keys go into an
 * extra-properties map and are written back out, so unknown fields are kept. The accessors hold no
 * logic.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL omits unset fields on output, and the property order fixes key order as id, name,
 * mobile, account, IFSC.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "beneficiaryId",
    "beneficiaryName",
    "beneficiaryMobile",
    "beneficiaryAccount",
    "beneficiaryIFSC"
})
public class BeneficiaryList implements Serializable{

    // Declaration order differs from the JSON order; the annotations, not the field positions,
    // decide the output.
    @JsonProperty("beneficiaryAccount")
    private String beneficiaryAccount;
    @JsonProperty("beneficiaryIFSC")
    private String beneficiaryIFSC;
    // Boxed so an absent id stays null instead of 0.
    @JsonProperty("beneficiaryId")
    private Integer beneficiaryId;
    @JsonProperty("beneficiaryMobile")
    private String beneficiaryMobile;
    @JsonProperty("beneficiaryName")
    private String beneficiaryName;
    // A HashMap is serializable, but Java serialization of this object succeeds only if every
    // stored value is serializable too.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Fixed version id, so serialized forms stay compatible across recompiles as long as the field
    // layout is compatible.
    private final static long serialVersionUID = -2976973236141520780L;
    /**
     * 
     * @return
     *     The beneficiaryId
     */
    @JsonProperty("beneficiaryId")
    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    /**
     * 
     * @param beneficiaryId
     *     The beneficiaryId
     */
    @JsonProperty("beneficiaryId")
    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    /**
     * 
     * @return
     *     The beneficiaryName
     */
    @JsonProperty("beneficiaryName")
    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    /**
     * 
     * @param beneficiaryName
     *     The beneficiaryName
     */
    @JsonProperty("beneficiaryName")
    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    /**
     * 
     * @return
     *     The beneficiaryMobile
     */
    @JsonProperty("beneficiaryMobile")
    public String getBeneficiaryMobile() {
        return beneficiaryMobile;
    }

    /**
     * 
     * @param beneficiaryMobile
     *     The beneficiaryMobile
     */
    @JsonProperty("beneficiaryMobile")
    public void setBeneficiaryMobile(String beneficiaryMobile) {
        this.beneficiaryMobile = beneficiaryMobile;
    }

    /**
     * 
     * @return
     *     The beneficiaryAccount
     */
    @JsonProperty("beneficiaryAccount")
    public String getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    /**
     * 
     * @param beneficiaryAccount
     *     The beneficiaryAccount
     */
    @JsonProperty("beneficiaryAccount")
    public void setBeneficiaryAccount(String beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    /**
     * 
     * @return
     *     The beneficiaryIFSC
     */
    @JsonProperty("beneficiaryIFSC")
    public String getBeneficiaryIFSC() {
        return beneficiaryIFSC;
    }

    /**
     * 
     * @param beneficiaryIFSC
     *     The beneficiaryIFSC
     */
    @JsonProperty("beneficiaryIFSC")
    public void setBeneficiaryIFSC(String beneficiaryIFSC) {
        this.beneficiaryIFSC = beneficiaryIFSC;
    }

    // Returns the live map; Jackson writes each entry as an extra top-level key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each unrecognized key during deserialization; a repeated key keeps only its last
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
