/*
 * Jackson model for an operator record: id, name, code, integer service type, four vendor priority
 * slots, logo, timestamps and status. Unknown keys are skipped on read, nulls are omitted on
 * write, and keys follow the listed snake_case order. toString returns only the operator name, so
 * any code that turns an Operator into text shows that name.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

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
public class Operator {

    // Record id, carried under the same id key as in OperatorCode and OperatorPojo.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("operator_name")
    private String operatorName;
    @JsonProperty("operator_code")
    private String operatorCode;
    @JsonProperty("service_type")
    private Integer serviceType;
    // Four separate nullable Integer slots; this class only stores them, with no check on their
    // values or their relative order.
    @JsonProperty("vendor_priority_one")
    private Integer vendorPriorityOne;
    @JsonProperty("vendor_priority_two")
    private Integer vendorPriorityTwo;
    @JsonProperty("vendor_priority_three")
    private Integer vendorPriorityThree;
    @JsonProperty("vendor_priority_four")
    private Integer vendorPriorityFour;
    @JsonProperty("operator_logo")
    private String operatorLogo;
    // Typed as Object, so Jackson binds whatever JSON value arrives, such as text, a number or
    // null, without parsing it as a date; callers must check the runtime type before use.
    @JsonProperty("created_at")
    private Object createdAt;
    // Same untyped binding as createdAt.
    @JsonProperty("updated_at")
    private Object updatedAt;
    @JsonProperty("status")
    private Integer status;

    // No-argument constructor Jackson uses to create an instance before filling it through the
    // setters.
    public Operator() {

    }

    // Sets only the name; every other field stays null and is therefore left out if the instance
    // is serialized.
    public Operator(String operatorName) {
        this.operatorName = operatorName;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("operator_name")
    public String getOperatorName() {
        return operatorName;
    }

    @JsonProperty("operator_name")
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    @JsonProperty("operator_code")
    public String getOperatorCode() {
        return operatorCode;
    }

    @JsonProperty("operator_code")
    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    @JsonProperty("service_type")
    public Integer getServiceType() {
        return serviceType;
    }

    @JsonProperty("service_type")
    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    @JsonProperty("vendor_priority_one")
    public Integer getVendorPriorityOne() {
        return vendorPriorityOne;
    }

    @JsonProperty("vendor_priority_one")
    public void setVendorPriorityOne(Integer vendorPriorityOne) {
        this.vendorPriorityOne = vendorPriorityOne;
    }

    @JsonProperty("vendor_priority_two")
    public Integer getVendorPriorityTwo() {
        return vendorPriorityTwo;
    }

    @JsonProperty("vendor_priority_two")
    public void setVendorPriorityTwo(Integer vendorPriorityTwo) {
        this.vendorPriorityTwo = vendorPriorityTwo;
    }

    @JsonProperty("vendor_priority_three")
    public Integer getVendorPriorityThree() {
        return vendorPriorityThree;
    }

    @JsonProperty("vendor_priority_three")
    public void setVendorPriorityThree(Integer vendorPriorityThree) {
        this.vendorPriorityThree = vendorPriorityThree;
    }

    @JsonProperty("vendor_priority_four")
    public Integer getVendorPriorityFour() {
        return vendorPriorityFour;
    }

    @JsonProperty("vendor_priority_four")
    public void setVendorPriorityFour(Integer vendorPriorityFour) {
        this.vendorPriorityFour = vendorPriorityFour;
    }

    @JsonProperty("operator_logo")
    public String getOperatorLogo() {
        return operatorLogo;
    }

    @JsonProperty("operator_logo")
    public void setOperatorLogo(String operatorLogo) {
        this.operatorLogo = operatorLogo;
    }

    @JsonProperty("created_at")
    public Object getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("created_at")
    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("updated_at")
    public Object getUpdatedAt() {
        return updatedAt;
    }

    @JsonProperty("updated_at")
    public void setUpdatedAt(Object updatedAt) {
        this.updatedAt = updatedAt;
    }

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }

    // Returns the name alone, or null when it was never set; string concatenation of such an
    // instance then yields the text null.
    @Override
    public String toString() {
        return operatorName;
    }


}
