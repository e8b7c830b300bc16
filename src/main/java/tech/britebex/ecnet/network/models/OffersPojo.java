/*
 * Holds one plan offer as Jackson reads it from JSON. Each of the five text fields is bound to the
 * JSON key of the same name. Unknown keys are skipped on read, and null fields are left out on
 * write. Price and validity stay strings as well, so any number or date handling is up to the code
 * that reads them.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * One mobile plan offer. categories is a JSON text holding a list of Category. Serializable because
 * OfferElement keeps it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "categories",
        "smalldescription",
        "largedescription",
        "price",
        "validity"
})
public class OffersPojo implements Serializable {

    // Fixed version id for Java serialization. Changing it makes instances written under the old
    // value fail to read back.
    private final static long serialVersionUID = 7328384416220444343L;
    @JsonProperty("categories")
    private String categories;
    @JsonProperty("smalldescription")
    private String smalldescription;
    @JsonProperty("largedescription")
    private String largedescription;
    @JsonProperty("price")
    private String price;
    @JsonProperty("validity")
    private String validity;

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getSmalldescription() {
        return smalldescription;
    }

    public void setSmalldescription(String smalldescription) {
        this.smalldescription = smalldescription;
    }

    public String getLargedescription() {
        return largedescription;
    }

    public void setLargedescription(String largedescription) {
        this.largedescription = largedescription;
    }

    // The price comes back as the server's text unchanged, with no number check.
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
