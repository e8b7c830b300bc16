/*
 * Holds the JSON reply to an add-beneficiary call for Jackson to bind: an integer status and
 * vendor plus a nested Data object with the stored beneficiary's fields. Both the outer class and
 * Data have an extra-properties map. Keys not declared as properties are put into that map on read
 * and written back out on write, so unexpected keys survive a round trip instead of being dropped.
 * No method checks or changes values; each accessor only copies a field in or out.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves any null field out of the written JSON. The property order fixes the output key
 * order, whatever the order in which the fields are declared.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "status",
    "vendor",
    "data"
})
public class AddbeneficiaryStatus {

    // Boxed Integer so that a missing or null "status" stays null rather than becoming 0, and
    // NON_NULL then omits it on output.
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("vendor")
    private Integer vendor;
    // Nested object bound to the inner Data class; it stays null when the reply has no "data" key.
    @JsonProperty("data")
    private AddbeneficiaryStatus.Data data;
    // Excluded from normal property mapping; it is filled only through setAdditionalProperty and
    // written only through getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
     *     The vendor
     */
    @JsonProperty("vendor")
    public Integer getVendor() {
        return vendor;
    }

    /**
     * 
     * @param vendor
     *     The vendor
     */
    @JsonProperty("vendor")
    public void setVendor(Integer vendor) {
        this.vendor = vendor;
    }

    /**
     * 
     * @return
     *     The data
     */
    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    // Returns the live map rather than a copy, so changes a caller makes show up in the next
    // serialization. Jackson writes each entry as a top-level key beside the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each incoming key with no matching property. A repeated name replaces
    // the earlier value, because this is a plain HashMap put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Same NON_NULL and ordering rules as the outer class, applied to the "data" object. The order
    // lists beneficiaryId first even though the fields are declared with beneficiaryAccount first.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
        "beneficiaryId",
        "beneficiaryName",
        "beneficiaryMobile",
        "beneficiaryAccount",
        "remitterMobile",
        "beneficiaryIFSC"
    })
    public class Data {

        // All fields except beneficiaryId are strings, so no format or length is checked when they
        // are bound.
        @JsonProperty("beneficiaryAccount")
        private String beneficiaryAccount;
        @JsonProperty("beneficiaryIFSC")
        private String beneficiaryIFSC;
        @JsonProperty("beneficiaryId")
        private Integer beneficiaryId;
        @JsonProperty("beneficiaryMobile")
        private String beneficiaryMobile;
        @JsonProperty("beneficiaryName")
        private String beneficiaryName;
        @JsonProperty("remitterMobile")
        private String remitterMobile;
        // Holds unknown keys inside "data" apart from the outer object's map, so the two levels
        // never mix.
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
         *     The remitterMobile
         */
        @JsonProperty("remitterMobile")
        public String getRemitterMobile() {
            return remitterMobile;
        }

        /**
         * 
         * @param remitterMobile
         *     The remitterMobile
         */
        @JsonProperty("remitterMobile")
        public void setRemitterMobile(String remitterMobile) {
            this.remitterMobile = remitterMobile;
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

        // Live map, written as extra keys inside the "data" object.
        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        // Collects keys inside "data" that match none of the six declared properties; a later
        // duplicate overwrites an earlier one.
        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }
}
