/*
 * Jackson model for a remitter record: name, status, mobile number, an integer available limit and
 * a list of BeneficiaryList entries. Null fields are left out when writing JSON, and the named
 * keys are written in the declared order. Any incoming key without a matching property goes into
 * additionalProperties through the any-setter and is written back out by the any-getter, so
 * unknown fields survive a read-then-write round trip.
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
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"remitterName","remitterStatus","remitterMobile","availableLimit","beneficiaryList",})
public class Data implements Serializable{

    // Fixed version id for Java serialization; changing it makes instances serialized under the
    // old id fail to deserialize.
    private final static long serialVersionUID = 5456622407200892924L;
    @JsonProperty("remitterName")
    private String remitterName;
    @JsonProperty("remitterStatus")
    private String remitterStatus;
    @JsonProperty("remitterMobile")
    private String remitterMobile;
    @JsonProperty("availableLimit")
    private Integer availableLimit;
    @JsonProperty("beneficiaryList")
    private List<BeneficiaryList> beneficiaryList = null;
    // Kept out of normal property handling; its contents are reached only through the any-getter
    // and any-setter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("remitterName")
    public String getRemitterName() {
        return remitterName;
    }

    @JsonProperty("remitterName")
    public void setRemitterName(String remitterName) {
        this.remitterName = remitterName;
    }

    @JsonProperty("remitterStatus")
    public String getRemitterStatus() {
        return remitterStatus;
    }

    @JsonProperty("remitterStatus")
    public void setRemitterStatus(String remitterStatus) {
        this.remitterStatus = remitterStatus;
    }

    @JsonProperty("remitterMobile")
    public String getRemitterMobile() {
        return remitterMobile;
    }

    @JsonProperty("remitterMobile")
    public void setRemitterMobile(String remitterMobile) {
        this.remitterMobile = remitterMobile;
    }

    @JsonProperty("availableLimit")
    public Integer getAvailableLimit() {
        return availableLimit;
    }

    @JsonProperty("availableLimit")
    public void setAvailableLimit(Integer availableLimit) {
        this.availableLimit = availableLimit;
    }

    @JsonProperty("beneficiaryList")
    public List<BeneficiaryList> getBeneficiaryList() {
        return beneficiaryList;
    }

    @JsonProperty("beneficiaryList")
    public void setBeneficiaryList(List<BeneficiaryList> beneficiaryList) {
        this.beneficiaryList = beneficiaryList;
    }

    // Returns the live map, not a copy, so changes made through it appear in the next
    // serialization, where Jackson writes each entry as a top-level key beside the named
    // properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every key that matches no declared property; a repeated key replaces
    // the earlier value, since this is a plain HashMap put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
