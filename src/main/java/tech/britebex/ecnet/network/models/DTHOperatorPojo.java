/*
 * Models one operator record as sent in JSON, with an id, name, code, service type, four vendor
 * priority numbers, a logo string, timestamps and a status. Jackson fills it through the
 * no-argument constructor and the annotated setters, and any extra key in the input is ignored.
 * The name-only constructor builds an object with only the name set. toString returns just the
 * name, so anything that renders the object as text shows the operator name. All values are stored
 * as received; dates stay strings and numbers are not range-checked.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * Unknown keys are skipped on read; null fields are omitted on write in the listed snake_case
 * order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "operator_name",
        "operator_code",
        "service_type",
        "vendor_priority_one",
        "vendor_priority_two",
        "vendor_priority_three",
        "vendor_priority_four",
        "operator_logo",
        "created_at",
        "updated_at",
        "status"
})
public class DTHOperatorPojo implements Serializable {

    // Timestamps are kept as raw strings, with no parsing or time-zone handling.
    @JsonProperty("created_at")
    private String createdAt;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("operator_code")
    private String operatorCode;
    @JsonProperty("operator_logo")
    private String operatorLogo;
    // Boxed Integer, so an absent "service_type" stays null; no set of allowed values is enforced.
    @JsonProperty("service_type")
    private Integer serviceType;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("updated_at")
    private String updatedAt;
    // The four vendor priorities are independent fields, none of which checks ordering or
    // uniqueness against the others.
    @JsonProperty("vendor_priority_four")
    private Integer vendorPriorityFour;
    @JsonProperty("vendor_priority_one")
    private Integer vendorPriorityOne;
    @JsonProperty("vendor_priority_three")
    private Integer vendorPriorityThree;
    @JsonProperty("vendor_priority_two")
    private Integer vendorPriorityTwo;
    @JsonProperty("operator_name")
    private String operatorName;

    // Needed by Jackson to instantiate the class before calling the setters.
    public DTHOperatorPojo() {
    }

    // Sets only the name; every other field stays null and is therefore omitted if this object is
    // serialized.
    public DTHOperatorPojo(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * @return The id
     */
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * @return The operatorName
     */
    @JsonProperty("operator_name")
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * @param operatorName The operator_name
     */
    @JsonProperty("operator_name")
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * @return The operatorCode
     */
    @JsonProperty("operator_code")
    public String getOperatorCode() {
        return operatorCode;
    }

    /**
     * @param operatorCode The operator_code
     */
    @JsonProperty("operator_code")
    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    /**
     * @return The serviceType
     */
    @JsonProperty("service_type")
    public Integer getServiceType() {
        return serviceType;
    }

    /**
     * @param serviceType The service_type
     */
    @JsonProperty("service_type")
    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @return The vendorPriorityOne
     */
    @JsonProperty("vendor_priority_one")
    public Integer getVendorPriorityOne() {
        return vendorPriorityOne;
    }

    /**
     * @param vendorPriorityOne The vendor_priority_one
     */
    @JsonProperty("vendor_priority_one")
    public void setVendorPriorityOne(Integer vendorPriorityOne) {
        this.vendorPriorityOne = vendorPriorityOne;
    }

    /**
     * @return The vendorPriorityTwo
     */
    @JsonProperty("vendor_priority_two")
    public Integer getVendorPriorityTwo() {
        return vendorPriorityTwo;
    }

    /**
     * @param vendorPriorityTwo The vendor_priority_two
     */
    @JsonProperty("vendor_priority_two")
    public void setVendorPriorityTwo(Integer vendorPriorityTwo) {
        this.vendorPriorityTwo = vendorPriorityTwo;
    }

    /**
     * @return The vendorPriorityThree
     */
    @JsonProperty("vendor_priority_three")
    public Integer getVendorPriorityThree() {
        return vendorPriorityThree;
    }

    /**
     * @param vendorPriorityThree The vendor_priority_three
     */
    @JsonProperty("vendor_priority_three")
    public void setVendorPriorityThree(Integer vendorPriorityThree) {
        this.vendorPriorityThree = vendorPriorityThree;
    }

    /**
     * @return The vendorPriorityFour
     */
    @JsonProperty("vendor_priority_four")
    public Integer getVendorPriorityFour() {
        return vendorPriorityFour;
    }

    /**
     * @param vendorPriorityFour The vendor_priority_four
     */
    @JsonProperty("vendor_priority_four")
    public void setVendorPriorityFour(Integer vendorPriorityFour) {
        this.vendorPriorityFour = vendorPriorityFour;
    }

    /**
     * @return The operatorLogo
     */
    @JsonProperty("operator_logo")
    public String getOperatorLogo() {
        return operatorLogo;
    }

    /**
     * @param operatorLogo The operator_logo
     */
    @JsonProperty("operator_logo")
    public void setOperatorLogo(String operatorLogo) {
        this.operatorLogo = operatorLogo;
    }

    /**
     * @return The createdAt
     */
    @JsonProperty("created_at")
    public Object getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The created_at
     */
    @JsonProperty("created_at")
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The updatedAt
     */
    @JsonProperty("updated_at")
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt The updated_at
     */
    @JsonProperty("updated_at")
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * @return The status
     */
    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }

    // Returns only the operator name, so an object created without a name gives null here.
    @Override
    public String toString() {
        return operatorName;
    }

}
